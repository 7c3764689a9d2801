/*
 * Turns a failure into user feedback. handleError reports every throwable to the Umeng analytics
 * agent, then picks a toast by exception type. For HTTP and network failures it first calls the
 * optional listener. API errors are sorted by numeric code, and code 3 clears the token and opens
 * the login screen. All toasts use the application context.
 */
package cn.com.zallazo.nguser.core;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.constants.RedirectConstants;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class CoreErrorUtil {
    private static final String TAG = CoreErrorUtil.class.getSimpleName();

    public static void handleError(Context context, Throwable t, OnExceptionListener listener) {
        MobclickAgent.reportError(context, t);
        // ApiException is checked first, and its code picks the reaction. Codes outside 1 to 5
        // show nothing and call no listener.
        if (t instanceof ApiException) {
            String message = String.format(CUSTOM_EXCEPTION_MESSAGE_FORMAT, ((ApiException) t).getCode(), t.getMessage());
            new StringBuilder("handleError: ").append(message);
            switch (((ApiException) t).getCode()) {
                // For code 3: show the login-expired toast, then save a null token, then start
                // LoginActivity with the restore redirect type.
                case 3:
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.login_expired), Toast
                            .LENGTH_SHORT).show();
                    AccountManager.instance().saveToken(null);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra(RedirectConstants.EXTRA_REDIRECT_TYPE, RedirectConstants.TYPE_REDIRECT_RESTORE);
                    context.startActivity(intent);
                    break;
                case 1:
                case 4:
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.general_error_message), Toast
                            .LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.deprecated_api), Toast
                            .LENGTH_SHORT).show();
                    break;

                // Code 5 shows the exception's own message instead of a fixed string resource.
                case 5:
                    Toast.makeText(context.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // do nothing
            }
        } else if (t instanceof HttpException) {
            new StringBuilder("handleError: ").append(String.format(HTTPEXCEPTION_MESSAGE_FORMAT, t.getMessage(), ((HttpException) t).response().errorBody()));
            // The listener may be null. When it is set, it receives the HttpException before the
            // generic toast appears.
            if (listener != null) {
                listener.showHttpError((HttpException) t);
            }
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.general_error_message), Toast.LENGTH_SHORT)
                    .show();
        } else if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
            // Refused connections, timeouts and unknown hosts count as network loss. They call
            // showNetworkError, when a listener is given, and then show the network-down toast.
            new StringBuilder("handleError: ").append(String.format(MESSAGE_FORMAT, t.getMessage()));
            if (listener != null) {
                listener.showNetworkError(t);
            }
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.network_down), Toast.LENGTH_SHORT).show();
        } else if (t instanceof MalformedJsonException || t instanceof JsonSyntaxException) {
            // Malformed or unparsable JSON gets only the generic toast; the listener is not
            // called.
            new StringBuilder("handleError: ").append(String.format(MESSAGE_FORMAT, t.getMessage()));
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        } else {
            // Any other throwable also ends in the generic toast.
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.general_error_message), Toast
                    .LENGTH_SHORT).show();
        }
    }

    private static final String HTTPEXCEPTION_MESSAGE_FORMAT = "error_message:%s\n error_response_body:%s";
    /**
     * Formats an API error. For example, code 5 with message "busy" gives "error_code:5\n
     * error_message:busy".
     */
    private static final String CUSTOM_EXCEPTION_MESSAGE_FORMAT = "error_code:%d\n error_message:%s";
    private static final String STACK_FIRST_FRAME_FORMAT = "StackTrace First Frame \n ------className  : %s \n " +
            "------methodName : %s \n ------codeLine   : %s";
    private static final String MESSAGE_FORMAT = "error_message:%s";

    /**
     * Optional callbacks from handleError. Only the HTTP and network branches call them, and only
     * when a listener is passed.
     */
    public interface OnExceptionListener {
        void showNetworkError(Throwable e);

        void showHttpError(HttpException e);
    }
}
