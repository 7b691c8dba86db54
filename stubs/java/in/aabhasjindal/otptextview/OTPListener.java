// Stand-in for the otptextview library's OTPListener (in.aabhasjindal): told of each edit of the
// code and of a complete code.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
