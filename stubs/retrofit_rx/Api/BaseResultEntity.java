// Replacement for the project's retrofit_rx library module (not served by any registry).
package retrofit_rx.Api;

/**
 * The backend's answer {code, message, result, count};
 * code 1 is success.
 */
public class BaseResultEntity<T> {
    private int code;
    private String message;
    private T result;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "BaseResultEntity{code=" + code + ", message=" + message + ", count=" + count + ", result=" + result + "}";
    }
}
