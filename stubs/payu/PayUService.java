/*
 * Stand-in for the PayU payment service, the billing provider of the transfer donation. It lists
 * the payment methods from a small data file (the asset payu_methods.json, or the asset named by
 * the system property "payu.methods") and answers every payment unpaid: nothing is charged and
 * nothing goes over the network. Only a test's own call to setPaid(true) makes payments paid.
 */
package payu;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PayUService {
    private static volatile boolean paid;

    /** One payment method as the provider lists it. */
    public static final class PayMethod {
        public final String value;
        public final String name;
        public final String brandImageUrl;
        public final String status;

        PayMethod(String value, String name, String brandImageUrl, String status) {
            this.value = value;
            this.name = name;
            this.brandImageUrl = brandImageUrl;
            this.status = status;
        }
    }

    /** The payment methods; throws when the data file is missing or unreadable. */
    public static List<PayMethod> getPayMethods(Context context) throws Exception {
        String file = System.getProperty("payu.methods", "payu_methods.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONArray array = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("payByLinks");
        List<PayMethod> methods = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            methods.add(new PayMethod(o.getString("value"), o.getString("name"), o.optString("brandImageUrl", null), o.getString("status")));
        }
        return methods;
    }

    /** Orders a payment of the amount (in grosz) by the method; true only if it was paid. */
    public static boolean pay(int amountInGrosz, String methodValue) {
        return paid;
    }

    /** For tests only: makes later payments come back paid (true) or unpaid (false). */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
