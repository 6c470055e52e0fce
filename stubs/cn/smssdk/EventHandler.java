// Stand-in for the SMS verification SDK's EventHandler: told the outcome of each SMSSDK request.
package cn.smssdk;

public class EventHandler {
    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR; data: on error
     * a Throwable, on success Boolean.FALSE (code sent) or a HashMap with "country" and "phone"
     * (code checked).
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
