/*
 * Runtime checks that throw Kotlin-style exceptions for null values, uninitialized lateinit
 * properties and direct calls to reified functions, plus null-safe equality and int comparison
 * helpers. The checks that build an IllegalStateException, IllegalArgumentException,
 * KotlinNullPointerException or UninitializedPropertyAccessException pass it to oo0o0O0 before
 * throwing. oo0o0O0 cuts from its stack trace every frame up to the last one in this class.
 */
package o00O0Oo0.oo00OOoOO.o00O0O0o;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

public class o0oOO {

    public static void o00O0O0(Object value, String name) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(name + " must not be null");
            oo0o0O0(exception);
            throw exception;
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise equals
     * decides.
     */
    public static boolean o00O0O00(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void o00O0O0O(Object value, String parameterName) {
        if (value == null) {
            o00O0Oo0(parameterName);
        }
    }

    // Drops every frame up to and including the last one that belongs to the given class.
    public static <T extends Throwable> T o00O0OO(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        // Stays -1 when no frame matches, so the copy starts at 0 and the trace is kept whole. For
        // frames [o0oOO, o0oOO, Caller] it ends at 1, so only Caller is kept.
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    /**
     * Both arguments are ignored, and the call always throws UnsupportedOperationException through
     * oo0oOO0.
     */
    public static void o00O0OO0(int index, String name) {
        oo0oOO0();
    }

    public static String o00O0OOO(String value1, Object value2) {
        // Plain string concatenation, where a null value2 appears as the text null.
        return value1 + value2;
    }

    public static void o00O0OOo() {
        KotlinNullPointerException any = new KotlinNullPointerException();
        oo0o0O0(any);
        throw any;
    }

    public static void o00O0Oo(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void o00O0Oo0(String parameterName) {
        // Frame of the method whose parameter was found to be null.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName);
        oo0o0O0(exception);
        throw exception;
    }

    public static void o00O0OoO(String message) {
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        oo0o0O0(exception);
        throw exception;
    }

    public static void o00O0Ooo(String propertyName) {
        o00O0OoO("lateinit property " + propertyName + " has not been initialized");
    }

    public static <T extends Throwable> T oo0o0O0(T exception) {
        // Passing this class's own name strips the helper frames, so the trace begins in the code
        // that failed the check.
        o00O0OO(exception, o0oOO.class.getName());
        return exception;
    }

    public static void oo0oOO0() {
        o00O0Oo("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static int o00O0O0o(int val1, int val2) {
        // Compares without subtraction, so it cannot overflow: (3, 5) gives -1, (5, 5) gives 0 and
        // (7, 5) gives 1.
        return val1 < val2 ? -1 : val1 == val2 ? 0 : 1;
    }
}
