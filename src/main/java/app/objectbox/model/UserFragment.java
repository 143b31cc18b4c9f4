/*
 * Account screen for the signed-in user. onCreateView wires the sign-out, charge, feedback and
 * BJTU-verification buttons. onResume fills in name, id, email and the point total from ObjectBox.
 * logout clears the in-use flag and the stored token, notifies the server and returns to
 * LoginActivity. Each of these looks up the active user afresh as the User row with inUse set, and
 * requests carry the token from the SharedPreferences file named after that user's id.
 */
package app.objectbox.model;

import app.database.entityinfo.PointHistoryEntityInfo;
import app.database.entityinfo.UserProperties;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.midetro.app.App;
import com.midetro.app.ChargeActivity;
import com.midetro.app.FeedbackActivity;
import com.midetro.app.LoginActivity;
import com.midetro.app.MainActivity;
import com.midetro.app.R;
import com.midetro.app.database.PointHistory;
import com.midetro.app.database.User;

import io.objectbox.Box;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shows user info with the ability to sign out
 */
public class UserFragment extends Fragment {
    /**
     * Kept so onResume can find the info views; it assumes onCreateView has already inflated the
     * layout.
     */
    public View rootView;
    public Button signoutButton, chargeButton, verifyBjtuButton;

    // Host Activity that syncs records to the server
    public static AutoSyncInterface autoSyncListener = null;
    // Implemented by the host Activity
    public interface AutoSyncInterface {
        /**
         * Called from the sign-out dialog's neutral button, and only if a host registered itself
         * in onAttach.
         */
        void syncToServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_user, container, false);

        signoutButton = rootView.findViewById(R.id.signout);
        // Sign-out asks first. Neutral starts a sync through the host, positive calls logout with
        // the current activity, and negative or a touch outside just closes the dialog.
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("你确定要退出？")
                        .setMessage("为避免学习进度丢失，建议你在退出之前，将学习进度同步到服务器。")
                        .setNeutralButton("前往同步", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Synchronize records to server
                                if (autoSyncListener != null) {
                                    autoSyncListener.syncToServer();
                                }
                            }
                        })
                        .setPositiveButton("直接退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Log out directly
                                logout(activity);
                            }
                        })
                        .setNegativeButton("取消", null);
                // getButton returns null until the dialog is created, so the buttons are recolored
                // only after show.
                final AlertDialog dialog = builder.show();
                dialog.setCanceledOnTouchOutside(true);
                //通过更改Dialog中的按钮,改变其字体颜色
                Button syncButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                Button exitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                syncButton.setTextColor(Color.parseColor("#10b529"));
                exitButton.setTextColor(Color.parseColor("red"));
            }
        });

        chargeButton = rootView.findViewById(R.id.goto_charge_activity);
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChargeActivity.class);
                // ChargeActivity and FeedbackActivity both use request code 0, so a result cannot
                // tell them apart by code.
                startActivityForResult(intent, 0);
            }
        });

        Button feedbackButton = rootView.findViewById(R.id.feedback);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        // Get logged in user from objectbox database
        verifyBjtuButton = rootView.findViewById(R.id.info_verify_bjtu);
        // findFirst gives null when no user has inUse set, and the verification button is then not
        // made visible.
        final Box<User> userBox = ObjectBoxSetup.boxStore.boxFor(User.class);
        final User user = userBox.query().equal(UserProperties.inUseProperty, true).build().findFirst();
        // Shown only for an unverified user whose email ends in @bjtu.edu.cn in any letter case;
        // email must be non-null here because toLowerCase is called on it.
        if (user != null
                && user.email.toLowerCase().endsWith("@bjtu.edu.cn")
                && user.verifiedBJTU == false) {
            verifyBjtuButton.setVisibility(View.VISIBLE);
            verifyBjtuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled at once so repeated taps cannot queue more requests. The
                    // empty-token path re-enables it through SetButtonEnabledTask; on the network
                    // path the button goes to ServerResponseCallback.
                    verifyBjtuButton.setEnabled(false);
                    // Load token
                    Context context = getContext();
                    Button button = verifyBjtuButton;
                    String url = App.originUrl;
                    String userId = String.valueOf(user.userId);
                    SharedPreferences sharedPref = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
                    String token = sharedPref.getString("token", "");
                    // A missing token reads back as the empty default; context is then cast to
                    // MainActivity, so this fragment must be hosted there.
                    if (token.equals("")) {
                        int duration =  Toast.LENGTH_LONG;
                        String text = "登录信息不存在，请重新登录。";
                        CustomToast.makeText(context, text, duration).show();
                        ((MainActivity)context).runOnUiThread(new SetButtonEnabledTask(button, true));
                        return;
                    }

                    OkHttpClient client = newClientBuilder()
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .writeTimeout(10L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .build();

                    // The body carries only the version field, and the user is identified only by
                    // the Token header.
                    FormBody body = new FormBody.Builder()
                            .add("version", String.valueOf(11))
                            .build();

                    Request request = new Request.Builder()
                            .url(url+"account/activation/bjtu/resend/api/")
                            .header("Authorization", "Token "+token)
                            .post(body)
                            .build();

                    Call call = client.newCall(request);
                    // enqueue returns at once and the callback runs on an OkHttp worker thread,
                    // not the main thread.
                    call.enqueue(new ServerResponseCallback(context, button, client));
                }
            });
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs on every resume, so the total includes history written while ChargeActivity or another
     * screen was in front. With no in-use user, the views keep their previous text.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Show the active user's info and points
        final Box<PointHistory> pointHistoryBox = ObjectBoxSetup.boxStore.boxFor(PointHistory.class);
        final Box<User> userBox = ObjectBoxSetup.boxStore.boxFor(User.class);
        final User user = userBox.query().equal(UserProperties.inUseProperty, true).build().findFirst();
        if (user == null) {
            return;
        }
        String username = user.username;
        ((TextView) rootView.findViewById(R.id.info_username)).setText(username);
        String userId = "ID: "+user.userId;
        ((TextView) rootView.findViewById(R.id.info_userid)).setText(userId);
        String email = user.email;
        ((TextView) rootView.findViewById(R.id.info_email)).setText(email);

        // Aggregate of the point column over this user's point history
        Query<PointHistory> query = pointHistoryBox.query().equal(PointHistoryEntityInfo.userIdProperty, user.userId).build();
        PropertyQuery propertyQuery = query.property(PointHistoryEntityInfo.point);
        // Runs inside a read transaction.
        long points = propertyQuery.sum();
        String output = "剩余积分: "+points;
        ((TextView) rootView.findViewById(R.id.info_points)).setText(output);
    }

    /**
     * Logout from app; the user marked as in use is the active one
     */
    public static void logout(final Context context) {
        // set current user to "not in use" in user database
        final Box<User> userBox = ObjectBoxSetup.boxStore.boxFor(User.class);
        // With no in-use user, logout returns before clearing anything or navigating.
        User user = userBox.query().equal(UserProperties.inUseProperty, true).build().findFirst();
        if (user == null) {
            return;
        }
        // inUse is cleared and saved before the server is contacted, so a failed request still
        // leaves the user signed out locally.
        user.inUse = false;
        userBox.put(user);
        String userId = String.valueOf(user.userId);

        // Load token
        SharedPreferences sharedPref = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        // The token is read before being overwritten, because the logout request below still needs
        // it for its Authorization header.
        final String token = sharedPref.getString("token", "");
        // Clear token
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("token", "");
        editor.putString("token_created","0");
        // apply updates the in-memory preferences at once and writes to disk later; token_created
        // is reset to "0" together with the token.
        editor.apply();

        // Navigation below does not wait for this call, and both callbacks discard the outcome;
        // the client only limits each phase of the background request to 3 s.
        final OkHttpClient client = newClientBuilder()
                .connectTimeout(3L, TimeUnit.SECONDS)
                .writeTimeout(3L, TimeUnit.SECONDS)
                .readTimeout(3L, TimeUnit.SECONDS)
                .build();
        // Empty request body
        RequestBody body = RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder()
                .url(App.originUrl + context.getString(R.string.logout_url))
                .header("Authorization", "Token "+token)
                .post(body)
                .build();
        Call call = client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close(); // close response
                // Closing the response releases its body, and evictAll drops the pooled
                // connections of this one-off client.
                client.connectionPool().evictAll();
            }
        };
        call.enqueue(callback);

        // return to login activity
        Intent intent = new Intent(context, LoginActivity.class);
        // NO_HISTORY keeps LoginActivity out of the back stack once the user leaves it. The
        // context is then cast to Activity and finished, so callers must pass an Activity.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Used by both requests in this file and by ResendActivationListener, so each gets
     * SubjectHostnameVerifier; callers add their own timeouts before build.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(new SubjectHostnameVerifier());
        return builder;
    }

    /**
     * A null context is skipped; any other context must be a MainActivity, or the cast throws.
     */
    public static void showDialog(Context context, String message) {
        if (context != null) {
            ((MainActivity) context).runOnUiThread(new ShowDialogTask(context, message));
        }
    }

    /**
     * Unlike showDialog, there is no null check: context must be a non-null MainActivity, as in
     * showToast below.
     */
    public static void setButtonEnabled(Context context, Button button, boolean enabled) {
        ((MainActivity) context).runOnUiThread(new SetButtonEnabledTask(button, enabled));
    }

    public static void showToast(Context context, String message, int duration) {
        ((MainActivity) context).runOnUiThread(new ToastTask(context, message, duration));
    }

    /**
     * Each attach to an Activity overwrites the static listener. A host that does not implement
     * AutoSyncInterface makes attaching throw, while a non-Activity context leaves the previous
     * listener in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The Activity this fragment is attached to is stored each time, so a recreated host
            // replaces the former one.
            if (context instanceof Activity) {
                autoSyncListener = (AutoSyncInterface) context;
            }
        } catch (ClassCastException castException) {
            throw new ClassCastException("Fragment" + "user" + " must implement AutoSyncInterface");
        }
    }
}
