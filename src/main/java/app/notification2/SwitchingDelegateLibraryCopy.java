/*
 * One class serves several roles; "kind", fixed at construction, picks the branch in load, get,
 * onComplete and the one-argument constructor, while every other method simply casts "delegate" to
 * the type its role needs. Its roles are: deciding whether to schedule a push sync, writing
 * telemetry data into a one-way binder call, reading and writing notification fields in a Bundle,
 * and turning a registration response into a token or an IOException. It also counts and collects
 * app-event sessions in a map, loads key-value overrides from a content query or a file, and
 * builds store and database instances from providers. Calling a method whose role does not match
 * the delegate fails with ClassCastException.
 */
package app.notification2;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.RoomDatabase;

import apicall.RemoteCall;
import apicall.TaskCompleter;

import app.analytics.ActionNavigator;

import app.api.ApiClient;

import app.collections2.ArrayMap;

import app.di.AppModule;

import app.settings.SettingsStore;

import app.store.DataStore;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.PersistedEvents;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.i_2;

import connector.AnalyticsLogger;

import crashguard.ErrorGuard;

import eventlog.EventLogger;

import fbdevice.DeviceIds;

import fbevents.Session;

import fbinternal.ConfigHolder;
import fbinternal.Initializer;

import inject.Provider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import measurement.LogSink;
import measurement.PayloadHolder;
import measurement.ResponseListener;

import messaging.PushTask;

import phenotype.ContentQuery;
import phenotype.Loader;
import phenotype.OverrideMap;

import pl.welratec.wosp.data.db.NewsDatabase;

import tasks.Callback;
import tasks.OnCompleteListener;
import tasks.ResultHandler;
import tasks.Task;
import tasks.TaskContinuation;

import telemetry.ClientImpl;
import telemetry.ProxyImpl;

// One class serving several unrelated roles; "kind" selects the behaviour and "delegate" holds its state.
/*
 * The R8-merged library roles that SwitchingDelegate carried (Firebase Messaging, Play-services
 * telemetry and tasks, phenotype overrides, Facebook app events, OneSignal internals), which no
 * project code calls. Kept aside as a library copy: it is not compiled (see build-exclude/).
 */
final class SwitchingDelegateLibraryCopy implements Provider, RemoteCall, OnCompleteListener, Loader, ResponseListener, EventLogger, TaskContinuation, ResultHandler, i_2 {

	public final int kind;
	/**
	 * Not final, but only the constructors assign it here; its runtime type must match whichever
	 * method is called.
	 */
	public Object delegate;
	
	/**
	 * Works out whether auto-init is on, then schedules an immediate sync only when the store has
	 * a queued operation and no sync is already scheduled.
	 */
	@Override
	public void onResult(Object res) {
		FirebaseMessaging fm = ((FirebaseMessaging)delegate);
		PushTask task = (PushTask) res;
		
		FirebaseMessaging.a_2 autoInit = fm.g;
        boolean enabled;
        // Calls autoInit.a() and reads c under autoInit's monitor, so both happen within one hold
        // of that lock.
        synchronized(autoInit) {
        	autoInit.a();
        	Boolean explicitSetting = autoInit.c;
        	// A null c means no explicit setting was stored, so fm.a.g() decides instead.
        	if (explicitSetting != null) {
        		enabled = explicitSetting.booleanValue();
        	}
        	else {
        		enabled = fm.a.g();
        	}
        }
		
		if (enabled) {
			// With nothing queued there is nothing to sync.
			if (task.store.nextOperation() == null) return;
			boolean taskComplete;
			// syncScheduled is read under the task's own monitor, so it is read within the same
			// lock as any writer that also locks the task.
			synchronized(task) {
				taskComplete = task.syncScheduled;
			}
            if (!taskComplete) {
            	task.scheduleSync(0L);
            }
		}
		
	}
	
	@Override
	public void doWrite(com.google.android.gms.common.api.a_2.e runner, Callback cb) throws RemoteException {
		ClientImpl service = (ClientImpl) runner;
		TelemetryData td = (TelemetryData)delegate;
		ProxyImpl gp = (ProxyImpl) service.getService();
		Parcel _data = Parcel.obtain();
		
	    _data.writeInterfaceToken(gp.descriptor);
	    if (td == null) {
	       _data.writeInt(0);
	    } else {
	       _data.writeInt(1);
	       td.writeToParcel(_data, 0);
	    }
	    
	    // One-way binder call
	    try {
	    	// Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY: there is no reply
	    	// parcel and the caller does not wait for the remote side.
	    	gp.remote.transact(1, _data, null, 1);
	    } finally {
	    	// The parcel goes back to the pool even when transact throws.
	    	_data.recycle();
	    }
	    
		// Reached only if transact returned; a RemoteException skips the callback and propagates.
		cb.complete(null);
		
	}
	
	@Override
	public boolean b() {
		Bundle m = (Bundle)delegate;
		return m.containsKey("android_notif_id");
	}
	
	@Override
	public Object h() {
		return (Bundle)delegate;
	}
	
	/**
	 * getInt yields 0 when the key is absent, so call b() first to tell a missing id from an id of
	 * 0.
	 */
	@Override
	public Integer i() {
		return ((Bundle)this.delegate).getInt("android_notif_id");
	}
	
	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
	 * exception passes through unchanged; the return type lets callers write "throw rethrow(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		throw (T)exception;
	}
    
	@Override
	public Object then(Task task) {
		try {
			Bundle resp = (Bundle)task.getResult(IOException.class);
			if (resp == null) {
				throw new IOException("SERVICE_NOT_AVAILABLE");
			} else {
				String registrationId = resp.getString("registration_id");
				if (registrationId != null) {
					return registrationId;
				} else {
					registrationId = resp.getString("unregistered");
					if (registrationId == null) {
						String error = resp.getString("error");
						if ("RST".equals(error)) {
							throw new IOException("INSTANCE_ID_RESET");
						} else if (error != null) {
							throw new IOException(error);
						} else {
							String response = String.valueOf(resp);
					        // The trace is attached only so the warning shows where the unexpected
					        // response was seen.
					        Throwable trace = new Throwable();
							Log.w("FirebaseMessaging", response.length() != 0 ? "Unexpected response: ".concat(response) : new String("Unexpected response: "), trace);
							throw new IOException("SERVICE_NOT_AVAILABLE");
						}
					} else {
						return registrationId;
					}
				}
			}
		} catch (Throwable exception) {
			// Rethrows the checked exception unchanged through the unchecked interface method
			throw rethrow(exception);
		}
	}
	
	public boolean isLoggingEnabled() {
		// True only when the holder's tag is null or empty and the log tag is loggable at DEBUG.
		return TextUtils.isEmpty(((PayloadHolder)delegate).tag) && Log.isLoggable(((PayloadHolder)delegate).getLog().getTag(), Log.DEBUG);
	}
	
    /**
     * Locks this for the whole sum and each session while reading its size; an error from reading
     * a size goes to ErrorGuard.handle and that session adds 0.
     */
    public synchronized int countPendingEvents() {
        int count = 0;
        for (Session ae : ((HashMap<AccessTokenAppIdPair, Session>) delegate).values()) {
           // Sessions blocked by the crash guard count as empty
           int size = 0;
           synchronized (ae) {
              if (!ErrorGuard.isBlocked(ae)) {
                 try {
                    size = ae.events.size();
                 } catch (Throwable t) {
                    ErrorGuard.handle(ae, t);
                 }
              }
           }
           count += size;
        }

        return count;
     }
	
	public SwitchingDelegateLibraryCopy(int kind) {
		this.kind = kind;
		// Kind 10 leaves delegate null, 14 starts an empty Bundle for the notification fields, and
		// any other kind gets the empty session map used by the session methods.
		switch (this.kind) {
		case 10:
			break;
		case 14:
			delegate = new Bundle();
			break;
		default:
			delegate = new HashMap<AccessTokenAppIdPair, Session>();
		}
	}
	
	@Override
	public void m(String jsonPayload) {
		((Bundle)delegate).putString("json_payload", jsonPayload);
	}

	/**
	 * Unboxing the Long means a null timestamp throws NullPointerException.
	 */
	@Override
	public void k(Long timestamp) {
		((Bundle)delegate).putLong("timestamp", timestamp);
	}

	@Override
	public Long e(String field) {
		// getLong returns 0 for a missing field, so the result is never null.
		return ((Bundle)delegate).getLong(field);
	}

	@Override
	public String j(String field) {
		return ((Bundle)delegate).getString(field);
	}
	
    @Override
	public void report(String level, int status, Throwable error, byte[] responseBody, Map responseHeaders) {
		LogSink callback = (LogSink)delegate;
		callback.handleResponse(level, status, error, responseBody, responseHeaders);
	}
	
	@Override
	public boolean f() {
		// An absent "is_restoring" reads as false.
		return ((Bundle)delegate).getBoolean("is_restoring", false);
	}
	
	@Override
	public Object load() {
		// Kind 4 reads overrides from a content query; any other kind treats delegate as a Context
		// and reads the override file.
		switch (kind) {
		case 4:
			ContentQuery query = (ContentQuery)delegate;
			Cursor cursor = query.resolver.query(query.uri, ContentQuery.PROJECTION, null, null, null);
			// A null cursor yields an empty map rather than an error.
			if (cursor == null) {
				return Collections.emptyMap();
			}
			try {
				int count = cursor.getCount();
				if (count == 0) {
					return Collections.emptyMap();
				}
				Map<String, String> values;
				// Up to 256 rows go into an ArrayMap sized to the count; more use a HashMap with
				// load factor 1.0, so 300 rows give HashMap(300, 1.0). Column 0 is the key, column
				// 1 the value, and a repeated key keeps its last row.
				if (count <= 256) {
					values = new ArrayMap<>(count);
				} else {
					values = new HashMap<>(count, 1.0F);
				}
				while (cursor.moveToNext()) {
					values.put(cursor.getString(0), cursor.getString(1));
				}
				return values;
			} finally {
				// Closes the cursor on every exit after a non-null query, including the
				// empty-count return.
				cursor.close();
			}
		default:
			Context context = (Context)delegate;
	        String message = Build.TYPE;
	        String str = Build.TAGS;
	        // Overrides are only read on debug builds signed with dev or test keys
	        boolean shouldUserOverride;
	        // Example: TYPE "userdebug" with TAGS "release-keys" fails the check, so control falls
	        // to the final return.
	        if ((message.equals("eng") || message.equals("userdebug")) && (str.contains("dev-keys") || str.contains("test-keys"))) {
	           shouldUserOverride = true;
	        } else {
	           shouldUserOverride = false;
	        }
	
	        if (shouldUserOverride) {
	           // createDeviceProtectedStorageContext exists only from API 24, hence the version
	           // check.
	           boolean deviceProtectedStorage = Build.VERSION.SDK_INT >= 24;
	           if (deviceProtectedStorage && !context.isDeviceProtectedStorage()) {
	              context = context.createDeviceProtectedStorageContext();
	           }
	
	           // oldPolicy is captured before both relaxations, so the finally restore undoes
	           // reads and writes alike.
	           StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
	           
	           try {
	        	   StrictMode.allowThreadDiskWrites();
	        	   File overrideStore = null;
	             	zzhz file;
	
					try {
						// A RuntimeException here is logged and leaves overrideStore null, which
						// selects the zzhz.c() branch below.
						overrideStore = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
					} catch (RuntimeException e) {
		                Log.e("HermeticFileOverrides", "no data dir", e);
					}
	             	if (overrideStore != null && overrideStore.exists()) {
	                	file = zzhz.d(overrideStore);
	             	} else {
	                	file = zzhz.c();
	             	}
	
	              	if (file.b()) {
		                overrideStore = (File)file.a();
		
		                OverrideMap overrides;
		                try {
		                   BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(overrideStore)));
		
		                   try {
		                      HashMap<String, Map<String, String>> read = new HashMap<String, Map<String, String>>();
		                      // Cache of decoded values, keyed by their raw text
		                      HashMap<String, String> ba = new HashMap<String, String>();
		
		                      String str1;
		                      while((str1 = r.readLine()) != null) {
		        	             // Splitting at the first two spaces lets the value itself contain
		        	             // spaces: "p a%20b x y" gives package "p", property "a b" and raw
		        	             // value "x y". A line with fewer than two spaces is logged and
		        	             // skipped.
		        	             String[] split = str1.split(" ", 3);
		                         if (split.length != 3) {
		                        	String msg = str1.length() != 0 ? "Invalid: ".concat(str1) : new String("Invalid: ");
		                        	Log.e("HermeticFileOverrides", msg);
		                         } else {
		                        	String pkg = new String(split[0]);
			                       	String prop = Uri.decode(new String(split[1]));
			                       	  
			                       	// Identical raw values are decoded once and then share one
			                       	// String through the cache.
			                       	String v = ba.get(split[2]);
		                       	    if (v == null) {
		                       	    	String val = new String(split[2]);
		                       	    	v = Uri.decode(val);
		                       	    	// The decoded value is cached only if it is under 1024
		                       	    	// characters or is the very same object as the raw text.
		                       	    	if (v.length() < 1024 || v == val) {
		                       	    		ba.put(val, v);
		                       	    	}
		                       	    }
			                       	  
		                	        // Each package gets its map on first sight; a later line with
		                	        // the same package and property overwrites the earlier value.
		                	        if (!read.containsKey(pkg)) {
		                               read.put(pkg, new HashMap<String, String>());
		                            }
		                	          
		                            read.get(pkg).put(prop, v);
		                         }
		                      }

		                      String overrideLocation = overrideStore.toString();
			            	  String message1 = overrideLocation.length() != 0 ? "Parsed ".concat(overrideLocation) : new String("Parsed ");
		                      Log.i("HermeticFileOverrides", message1);
		             	      overrides = new OverrideMap(read);
		                   } catch (Throwable failure) {
		                      // A failure from close is swallowed so the original failure is what
		                      // propagates.
		                      try {
		                         r.close();
		                      } catch (Throwable ignored) {
		                      }
		                      throw failure;
		                   }
		                   r.close();
		                } catch (IOException e) {
		                   // Any IOException from opening, reading or closing leaves as an
		                   // unchecked RuntimeException.
		                   throw new RuntimeException(e);
		                }
		
		                return zzhz.d(overrides);
	               } else {
	                return zzhz.c();
	             }
	        } finally {
	           StrictMode.setThreadPolicy(oldPolicy);
	        }
	  }

	  // Reached only when the build check disallows overrides.
	  return zzhz.c();
	}
	}
	
	/**
	 * Accepts any kind with any delegate; no check ties the two together.
	 */
	public SwitchingDelegateLibraryCopy(int kind, Object obj) {
		this.kind = kind;
		this.delegate = obj;
	}

	public SwitchingDelegateLibraryCopy(PayloadHolder payloadHolder) {
		this.kind = 7;
		this.delegate = payloadHolder;
	}

	@Override
	public Object get() {
		// Every call builds a new instance. Kind 2 wraps the provided ApiClient, 1 the provided
		// Application and 0 the provided ActionNavigator; any other kind passes the module's
		// application, NewsDatabase and the name "news_database" to RoomDatabase.a_2 and returns
		// its b().
		switch(kind) {
		case 2:
    		return new DataStore(((ApiClient)((Provider)delegate).get()));
    	default:
    		return (NewsDatabase) new RoomDatabase.a_2<>(((AppModule)delegate).application, NewsDatabase.class, "news_database").b();
    	case 1:
    		return new SettingsStore(((Application)((Provider)delegate).get()));
    	case 0:
       		return new AnalyticsHolder(((ActionNavigator)((Provider)delegate).get()));
  		}
	}

	/**
	 * On a miss a session is built only if a ConfigHolder can be obtained; otherwise null is
	 * returned and nothing is stored. A hit is stored again unchanged.
	 */
	public synchronized Session getOrCreateSession(AccessTokenAppIdPair accessTokenAppIdPair) {
        Session result = ((HashMap<AccessTokenAppIdPair, Session>) delegate).get(accessTokenAppIdPair);
        if (result == null) {
    		Initializer.ensureInitialized();
        	Context context = com.facebook.a_2.h;
    		ConfigHolder configHolder = ConfigHolder.Factory.fromContext(context);
    		if (configHolder != null) {
                result = new Session(configHolder, DeviceIds.anonymousId(context));
        	} else {
        		result = null;
        	}
        }
        
        if (result == null) {
      	  return null;
        }
        ((HashMap<AccessTokenAppIdPair, Session>) delegate).put(accessTokenAppIdPair, result);
        return result;
	}

	@Override
	public void logEvent(Bundle bundle) {
		AnalyticsLogger logger = (AnalyticsLogger)delegate;
		// The origin "clx" and event name "_ae" are fixed; only the bundle varies.
		logger.logEvent("clx", "_ae", bundle);
	}

	@Override
	public void onComplete(Task completedTask) {
		// Kind 3 maps the task outcome to a status: success gives Status.w through setResult,
		// cancellation Status.z, an ApiException its own status, and any other failure Status.x
		// through k. Other kinds cancel the future without interrupting it if it is already
		// running.
		switch (kind) {
		case 3:
			TaskCompleter holder = (TaskCompleter)delegate;
		    if (completedTask.isSuccessful()) {
		       holder.setResult(Status.w);
		    } else {
		       Status status;
		       if (completedTask.isCanceled()) {
		          status = Status.z;
		       } else {
		          Exception exception = completedTask.getException();
		          if (exception instanceof ApiException) {
		             status = ((ApiException)exception).mStatus;
		          } else {
		             status = Status.x;
		          }
		       }
		       ((com.google.android.gms.common.api.internal.a_2) holder).k(status);
		    }
	
			break;
		default:
			((ScheduledFuture) delegate).cancel(false);
		}
		
	}

	/**
	 * Shares this monitor with getOrCreateSession, which it re-enters. Ids whose session cannot be
	 * made have their events dropped; a null event list throws after earlier ids have already been
	 * added.
	 */
	public synchronized void addPersistedEvents(PersistedEvents pe) {
        if (pe == null) {
           return;
        }

        for (AccessTokenAppIdPair ident : pe.c()) {
           Session session = getOrCreateSession(ident);
           if (session != null) {
              List<AppEvent> v = pe.b(ident);
              if (v == null) {
             	 String invalidReason = "Required value was null.";
             	 throw new IllegalStateException(invalidReason.toString());
              }

              for (AppEvent e : v) {
                 session.addEvent(e);
              }
           }
        }
	}

	public synchronized Set getStateKeys() {
		// HashMap.keySet is a live view, so later map changes show through it after the lock is
		// released.
		Set keySet = ((HashMap) delegate).keySet();
		return keySet;
	}
}
