/*
 * Runs the sign-in screen: a WebView shows the hosted Auth0 login page while the activity drives
 * an OAuth authorization-code flow with PKCE. getAuthorizeUrl stores a fresh codeVerifier and
 * savedState. The WebViewClient catches the redirect to the app scheme, checks its state and calls
 * getToken, which exchanges the code off the UI thread and passes the result to handleTokens;
 * handleTokens then stores credentials and opens MyFlutterActivity, or reloads the page. Partner
 * versus customer mode is held only in the visibility of tryPartnerButton. An auth-state listener
 * and the androidBridge object let the authenticator flow fill and submit the page's fields.
 */
package com.se.struxureon.views.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.kizitonwose.android.disposebag.DisposeBag;
import com.se.struxureon.MainApplication;
import com.se.struxureon.R;
import com.se.struxureon.databinding.ActivityLoginBinding;
import com.se.struxureon.helpers.AsyncHelper;
import com.se.struxureon.helpers.PermissionHelper;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.api.VersionCheckV4Api;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.auth.IsShowingCodeCallback;
import com.se.struxureon.module.common.PermissionService;
import com.se.struxureon.server.HttpClientFactory;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.views.AuthAwareActivity;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.versioncheck.VersionCheckerHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainLoginActivity extends AuthAwareActivity<ActivityLoginBinding> {
    public static final String RENEW_SCOPE = "mobileapp";
    public static final String PARTNER_RENEW_SCOPE = "partnermobileapp";

    private static final String PARTNER_LOGIN_SCOPE = PARTNER_RENEW_SCOPE + " offline_access";
    /**
     * Sent for customer and partner logins alike; it works out to "mobileapp partnermobileapp
     * offline_access".
     */
    private static final String LOGIN_SCOPE = RENEW_SCOPE + " " + PARTNER_LOGIN_SCOPE;
    public static final String AUDIENCE = "ivan-external";
    private static final String APP_URL_SCHEME = "com.se.struxureon";
    private static final String REDIRECT_URL_PATTERN = APP_URL_SCHEME + "://%sandroid/com.se.struxureon/callback";

    /**
     * Set in onViewCreated and null before then, which is why isShowingEnterCode and loadLoginPage
     * check it.
     */
    private WebView mainView;
    private PermissionHelper permissionHelper;

    /**
     * PKCE verifier and OAuth state of the latest authorize URL. Each getAuthorizeUrl call
     * replaces both, so a redirect carrying an older page's state fails the match and only reloads
     * the login page.
     */
    private String codeVerifier = null;
    private String savedState = null;
    // region View Override Stuff

    private DisposeBag bag = new DisposeBag(this);
    private final VersionCheckerHandler versionChecker = new VersionCheckerHandler(this);

    /**
     * Package-private so MainLoginActivity_MembersInjector can assign them when onCreate calls
     * inject.
     */
    @Inject
    AuthStateService authStateService;
    @Inject
    GuardianService guardianService;

    @Inject
    VersionCheckV4Api versionCheckApi;
    @Inject
    PermissionService permissionService;

    @Override
    protected void onResume() {
        super.onResume();
        if (getWindow() != null){
            ViewUtilClass.hideSoftkeyboard(getWindow());
        }
        versionChecker.checkVersion(versionCheckApi, bag);
        // Only Android 13 and above is checked. While the permission is not granted, the dialog
        // returns on every resume; OK opens the app's system settings and Cancel just closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            var notificationPermission = permissionService.isNotificationPermissionEnabled(this);
            if (notificationPermission != PermissionService.PermissionState.GRANTED) {
                runOnUiThread(() -> {
                    AlertDialog dialog = new AlertDialog.Builder(MainLoginActivity.this)
                            .setTitle(R.string.notification_permission_needed)
                            .setMessage(R.string.notification_permission_needed_description)
                            .setNegativeButton(R.string.cancel, (d, i) -> {
                            })
                            .setPositiveButton(R.string.ok, (d, i) -> {
                                permissionService.navigateToAndroidSettingsForTheApp();
                            }).create();
                    dialog.show();
                });
            }
        }
    }

    /**
     * Injection comes before super.onCreate, so the services are set before the base activity's
     * creation work runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MainApplication)getApplication()).getAuthComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * evaluateJavascript hands back the script result as JSON text, so a missing code input
     * arrives as the string "null" and anything else means the field is showing. The callback
     * fires later, except when mainView is still null and false is reported at once.
     */
    public void isShowingEnterCode(IsShowingCodeCallback callback) {
        if (mainView != null) {
            mainView.evaluateJavascript("document.querySelector('input[name=\"code\"]')", s -> {
                var res = false;
                if (!"null".equals(s))
                    res = true;
                callback.isShowing(res);
            });
        } else {
            callback.isShowing(false);
        }
    }
    @Override
    public void onViewCreated(ActivityLoginBinding binding) {
        permissionHelper = new PermissionHelper(this);
        WebView webView = binding.loginViewWebview;
        mainView = webView;
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Button authenticatorButton = binding.loginAuthenticatorButton;
        View authenticatorBlurView = binding.loginFullscreenBlur;

        // Prepare and create main view
        if (webView.getSettings() == null)
            return;

        // Cookies are cleared asynchronously with the result ignored; third-party cookies are then
        // allowed for this WebView.
        CookieManager.getInstance().removeAllCookies(aBoolean -> {
        });
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Needed both for the scripts this class injects and for the page's calls to
        // androidBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.addJavascriptInterface(new AndroidJSBridge(), "androidBridge");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(APP_URL_SCHEME)) {
                    UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                    var code = urlQuerySanitizer.getValue("code");
                    var state = urlQuerySanitizer.getValue("state");
                    // The code is exchanged only when state matches savedState and both code and
                    // verifier exist; otherwise the page is reloaded, which also makes a new
                    // verifier and state.
                    if (state != null && state.equals(savedState) && code != null && codeVerifier != null) {
                        // A hidden partner button means partner mode, matching the environment and
                        // redirect URI of the authorize URL that produced this code.
                        var isPartnerLogin = binding.tryPartnerButton.getVisibility() == View.GONE;
                        getToken(code, codeVerifier, isPartnerLogin);
                    } else{
                        loadLoginPage();
                    }
                    return true;
                } else if (!url.startsWith("file:")) {
                    mainView.loadUrl(url);
                }
                return true;
            }

        });

        // Add listener for app state
        authStateService.addListener(new EmptyAuthStateStateListener() {
            @Override
            public void applyCode(String code) {
                // Fills the code field, fires a bubbling input event so the page registers the
                // value, then clicks submit; JSONObject.quote makes the code an escaped JavaScript
                // string literal.
                mainView.evaluateJavascript("document.querySelector('.auth0-lock-widget').elements[\"code\"].value = " + JSONObject.quote(code) +
                                        ";var event = new Event('input', {bubbles: true});event.simulated = true;" +
                                        "document.querySelector('.auth0-lock-widget').elements[\"code\"].dispatchEvent(event);" +
                                        "document.querySelector('.auth0-lock-submit').click();",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        // Runs once the script finishes, whatever it returned.
                                        authStateService.closed();
                                    }
                                });
            }

        });

        // Prepare button click events and intial login
        loadLoginPage();
        // Saves the partner choice and loads a partner authorize URL with a fresh verifier and
        // state; hiding the partner button here is what later marks the session as partner.
        binding.tryPartnerButton.setOnClickListener(v -> {
            runOnUiThread(() -> {
                if (mainView != null) {
                    DeviceSettings.getInstance(this).setIsPartnerLogin(true);
                    mainView.loadUrl(getAuthorizeUrl(true));
                    binding.tryCustomerButton.setVisibility(View.VISIBLE);
                    binding.tryPartnerButton.setVisibility(View.GONE);
                    binding.tryDemoButton.setVisibility(View.GONE);
                    binding.loginAuthenticatorButton.setVisibility(View.GONE);
                }
            });
        });
        // Reverses the partner switch and shows the demo and authenticator buttons again.
        binding.tryCustomerButton.setOnClickListener(v -> {
            runOnUiThread(() -> {
                if (mainView != null) {
                    DeviceSettings.getInstance(this).setIsPartnerLogin(false);
                    mainView.loadUrl(getAuthorizeUrl(false));
                    binding.tryCustomerButton.setVisibility(View.GONE);
                    binding.tryPartnerButton.setVisibility(View.VISIBLE);
                    binding.tryDemoButton.setVisibility(View.VISIBLE);
                    binding.loginAuthenticatorButton.setVisibility(View.VISIBLE);
                }
            });
        });
        // Demo skips the web login: no credentials are stored before the app opens in demo mode.
        binding.tryDemoButton.setOnClickListener(v -> {
            startApplication(true);
        });

        AuthenticationFragment fragment = (AuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.login_authentication_center);
        fragment.registerAndHide(authenticatorButton, authenticatorBlurView);

        // Copies the native email field into the page's email input and fires an input event
        // without submitting; the password button below does the same for the password field.
        binding.loginEmailBridgeApply.setOnClickListener(x -> {
            var text = binding.loginEmailBridge.getText().toString();

            binding.loginViewWebview.evaluateJavascript("document.querySelector('.auth0-lock-widget').elements[\"email\"].value = " + JSONObject.quote(text) +
                    ";var event = new Event('input', {bubbles: true});event.simulated = true;" +
                    "document.querySelector('.auth0-lock-widget').elements[\"email\"].dispatchEvent(event);", s -> {
            });
        });

        binding.loginPasswordBridgeApply.setOnClickListener(x -> {
            var text = binding.loginPasswordBridge.getText().toString();

            binding.loginViewWebview.evaluateJavascript("document.querySelector('.auth0-lock-widget').elements[\"password\"].value = " + JSONObject.quote(text) +
                    ";var event = new Event('input', {bubbles: true});event.simulated = true;" +
                    "document.querySelector('.auth0-lock-widget').elements[\"password\"].dispatchEvent(event);", s -> {
            });
        });
    }

    /**
     * Reloads the authorize URL for the current mode, read from the partner button, with a fresh
     * verifier and state, and syncs only the customer and partner buttons. It posts to the UI
     * thread because it is also reached from androidBridge calls, which WebView runs on a
     * background thread.
     */
    private void loadLoginPage() {
        runOnUiThread(() -> {
            if (mainView != null) {
                var isPartnerLogin = getBinding().tryPartnerButton.getVisibility() == View.GONE;
                mainView.loadUrl(getAuthorizeUrl(isPartnerLogin));
                getBinding().tryCustomerButton.setVisibility(isPartnerLogin ? View.VISIBLE : View.GONE);
                getBinding().tryPartnerButton.setVisibility(isPartnerLogin ? View.GONE : View.VISIBLE);
            }
        });
    }


    private String getRedirectUrl(boolean isPartnerLogin)
    {
        var backend = Backends.getSelectedStaticEnvironment(this, isPartnerLogin);
        var domain = backend.getAuth0DomainUrl();

        if (domain.startsWith("https://"))
            domain = domain.substring("https://".length());
        return String.format(REDIRECT_URL_PATTERN, domain);
    }

    /**
     * Appends authorize directly to the domain value. Calling it replaces codeVerifier and
     * savedState, invalidating the redirect of any page loaded earlier.
     */
    private String getAuthorizeUrl(boolean isPartnerLogin){
        var backend = Backends.getSelectedStaticEnvironment(this, isPartnerLogin);
        var domain = backend.getAuth0DomainUrl();
        var clientId = backend.getAuth0ClientId();

        String codeChallenge = generateCodeChallenge();
        savedState = generateRandomState();
        var url = domain + "authorize";
        url += "?response_type=code";
        url += "&client_id=" + clientId;
        url += "&code_challenge_method=S256";
        url += "&code_challenge=" + codeChallenge;
        url += "&state=" + savedState;
        url += "&scope=" + LOGIN_SCOPE;
        url += "&audience=" + AUDIENCE;
        url += "&redirect_uri=" + getRedirectUrl(isPartnerLogin);
        return url;
    }

    /**
     * nextFloat lies in [0, 1), so the index stays within 0 to 35; for example 0.5 times 36 gives
     * 18, which picks S. Upper-case letters and digits need no URL encoding in the query.
     */
    private String generateRandomState(){
        var charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        var length = 32;
        var randomString = new StringBuilder();
        var rnd = new SecureRandom();
        while (randomString.length() < length) {
            var index = (int) (rnd.nextFloat() * charPool.length());
            randomString.append(charPool.charAt(index));
        }
        return randomString.toString();
    }

    /**
     * Stores a new verifier in codeVerifier and returns the challenge AlgorithmHelper derives from
     * it; getToken later sends the verifier itself.
     */
    private String generateCodeChallenge(){
        var algorithmHelper = new AlgorithmHelper();
        codeVerifier = algorithmHelper.generateCodeVerifier();
        return algorithmHelper.generateCodeChallenge(codeVerifier);
    }

    /**
     * Finishing after the start leaves the login screen out of the back stack.
     */
    private void startApplication(boolean isDemoModeEnabled) {
        DeviceSettings.getInstance(MainLoginActivity.this).updateDemoMode(isDemoModeEnabled);
        startActivity(new Intent(MainLoginActivity.this, MyFlutterActivity.class));
        runOnUiThread(this::finish);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getActivityLogName() {
        return "Login";
    }

    @Override
    public void onBackPressed() {
        // Disable back button for login screen
    }

    // endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper exists only after onViewCreated; earlier results reach only the base
        // class.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleTokens(Tokens tokens){
        // Tokens are stored and the app is started on the UI thread. A null result means any
        // failure, and the login page is simply shown again. The user info and preferences that
        // the older screens and the legacy pushes read are fetched in the background.
        runOnUiThread(() -> {
            if (tokens != null){
                // Access and refresh tokens are stored together as one UserCredentials.
                DeviceSettings.getInstance(MainLoginActivity.this).setUserCredentials(new UserCredentials(tokens.getAccess_token(), tokens.getRefresh_token()));
                UserSettingsHelper.updateUserInfoAndCall(MainLoginActivity.this, () -> { });
                UserSettingsHelper.updateInternalUserPreferences(MainLoginActivity.this);
                startApplication(false);
            }
            else
                loadLoginPage();
        });
    }

    // region Bridge to JS class

    // Exposed methods for calling from JS
    class AndroidJSBridge {
        @JavascriptInterface
        public void enroll(String ticket) {
            // A failed enrollment sends the user back to a fresh login page. A successful one is
            // handed to the authenticator centre, which then shows the one-time code.
            guardianService.enroll(ticket, result -> {
                if (!result) {
                    loadLoginPage();
                } else {
                    authStateService.setState(AuthState.ENROLLED);
                }
            });
        }

        @JavascriptInterface
        public void cancel(String ticket) {
            // The ticket is not used; cancelling reloads a fresh login page.
            loadLoginPage();
        }
    }

    // endregion

    // region Guardian Stuff

    @Override
    protected void handleGuardianNotification(ParcelableNotification notification) {
        authStateService.setNotification(notification);
    }

    // endregion

    void getToken(String authorizationCode, String codeVerifier, boolean isPartnerLogin){
        // The request, with the same redirect URI as the authorize URL, is built on the calling
        // thread; the network call runs in AsyncHelper with a new OkHttp client and Retrofit
        // instance for each exchange. A failed status, an IOException, a RuntimeException or a
        // null body all reach handleTokens as null, which reloads the login page.
        var redirect_uri = getRedirectUrl(isPartnerLogin);
        var tokenRequest = new TokensRequest(Backends.getSelectedStaticEnvironment(this, isPartnerLogin).getAuth0ClientId(), authorizationCode, codeVerifier, redirect_uri);
        AsyncHelper.run(() -> {
            OkHttpClient client = HttpClientFactory.createAuth0Client();
            var backend = Backends.getSelectedStaticEnvironment(this, isPartnerLogin);
            var baseUrl = backend.getAuth0DomainUrl() + "oauth/";
            Retrofit build = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(client).build();
            Auth0Api auth0 = build.create(Auth0Api.class);
            try {
                var response = auth0.getToken(tokenRequest).execute();
                if (response.isSuccessful()){
                    handleTokens(response.body());
                } else {
                    handleTokens(null);
                }
            } catch (IOException e) {
                handleTokens(null);
            } catch (RuntimeException e) {
                handleTokens(null);
            }
        });
    }
}
