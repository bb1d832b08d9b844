# Copies the sources that build-exclude/*.txt does not leave out, unpacks the AARs and runs aapt.
set -e
T=target; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes $T/app-src
EXCL=""; for f in build-exclude/*.txt; do [ -f "$f" ] && EXCL="$EXCL --exclude-from=$f"; done
rsync -a --delete --delete-excluded $EXCL src/main/java/ $T/app-src/
RES=""; PKGS=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $T/classes -x "META-INF/*" 2>/dev/null || true
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=pl.welratec.wosp.xxiii
P
