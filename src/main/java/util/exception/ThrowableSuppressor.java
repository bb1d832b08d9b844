/*
 * Attaches a suppressed exception to a cause through Throwable.addSuppressed, which is found by
 * reflection, and does nothing when that method is absent. It also creates DefaultRandom
 * instances. The method lookup runs once, in the static holder's initializer, when addSuppressed
 * first uses it.
 */
package util.exception;

import java.lang.reflect.Method;

import kotlin.random.Random;
import random.DefaultRandom;
import runtime.Intrinsics;

public class ThrowableSuppressor {

    public void addSuppressed(Throwable cause, Throwable exception) {
        Method it;

        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            it = SuppressedMethodHolder.addSuppressedMethod;
            if (it != null) {
                // Method.invoke wraps an exception thrown by addSuppressed itself in
                // InvocationTargetException, and that wrapper is what gets rethrown.
                it.invoke(cause, exception);
            }
        } catch (Throwable ex) {
            // Anything caught here, whether from the null checks or from the reflective call, is
            // rethrown unchanged and unchecked.
            throw rethrow(ex);
        }
    }

    public Random newRandom() {
        DefaultRandom it = new DefaultRandom();
        return it;
    }

    // Rethrows any throwable without declaring it.
    private static final <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The RuntimeException return type lets callers write throw rethrow(ex), so the compiler
        // sees that the branch ends. The cast is erased and checks nothing.
        throw ((T) ex);
    }

    public static final class SuppressedMethodHolder {
        // Throwable.addSuppressed(Throwable) if present, else null.
        public static final Method addSuppressedMethod;

        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            Method found = null;
            for (Method method : throwableMethods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Only a method that takes exactly one Throwable parameter matches. Any other
                    // overload leaves singleType null or set to a different class.
                    Class singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(singleType, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;

            // Scans for getSuppressed; the index found is not used.
            int index = 0;
            while (index < throwableMethods.length && !Intrinsics.areEqual(throwableMethods[index].getName(), "getSuppressed")) {
                index++;
            }
        }
    }
}
