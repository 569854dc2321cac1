/*
 * Runs the app's VPN as a foreground Android VpnService that builds WireGuard configurations and
 * can also run a tun2socks process beside a V2Ray core. Start intents carry short action codes
 * that route to connect, reconnect, disconnect, a server refresh or a throttled account check.
 * Network requests are enqueued with callback objects, and the static helpers take the service as
 * an argument so they can read its prefs and counters. Connection progress is kept in the
 * application-wide ConnectionManager and mirrored in the foreground notification.
 * SharedPreferences, reached through prefs, hold the key pair, the last server, cached server
 * configs and feature flags.
 */
package com.quatanex.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quatanex.R;
import com.quatanex.QuataNexApplication;
import com.quatanex.database.AppDatabase;
import com.quatanex.ui.QuataNexMainActivity;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.config.Attribute;
import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;
import com.wireguard.config.Interface;
import com.wireguard.config.ParseException;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;
import com.wireguard.crypto.KeyPair;

import go.Seq;

import java.io.File;
import java.io.FileDescriptor;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import libv2ray.Libv2ray;
import libv2ray.V2RayPoint;

import org.ApiClient;
import org.ApiService;
import org.PrefsManager;
import org.ConfigRequest;
import org.ConfigTask;
import org.ConnectionState;
import org.Constants;
import org.DeviceUtils;
import org.ErrorReport;
import org.EventDispatch;
import org.ExcludeIpCallable;
import org.ExcludeIpDao;
import org.Heartbeat;
import org.KeyCallback;
import org.KeyRequest;
import org.MainThread;
import org.NotificationHelper;
import org.ProtectSocketTask;
import org.ReferrerListener;
import org.RegisterCallback;
import org.ErrorEvent;
import org.RegisterRequest;
import org.RootChecker;
import org.ScreenStateReceiver;
import org.ServerInfo;
import org.ServerChangedEvent;
import org.ServersCallback;
import org.ServersLoadFailEvent;
import org.ServiceCallback;
import org.ServiceObserver;
import org.ServiceTask;
import org.TokenListener;
import org.UsageRequest;
import org.UserRequest;
import org.SessionCallbacks;
import org.ConnectionManager;
import org.ContextCompatHelper;
import org.IpRange;
import org.IpRangeSet;
import org.json.JSONObject;
import org.RoomSQLiteQuery;
import com.google.gson.Gson;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;

public class QuataNexVpnBaseService extends VpnService {

  public static final int NO_CODE = 0;
  /**
   * Shared with the rest of the app through QuataNexApplication, so a state set here is the one
   * other components read.
   */
  public ConnectionManager connectionState;
  public NotificationHelper notificationHelper;
  public PrefsManager prefs;
  public Heartbeat heartbeat;
  public ParcelFileDescriptor tunnelDescriptor;
  /**
   * Set by startCoreProcess and destroyed in stopProcesses; it stays null until the core process
   * has started at least once.
   */
  public Process xrayProcess;
  public boolean tunnelActive = false;
  public GoBackend wireGuardBackend;
  public ScreenStateReceiver screenReceiver;
  /**
   * Ranges kept out of the tunnel by buildConfig. Entries added here by buildConfig are tracked in
   * lanAddresses so that a later build can remove them again.
   */
  public List<String> localAddresses = new ArrayList<>();
  /** The local-network ranges that the last buildConfig added to localAddresses. */
  private final List<String> lanAddresses = new ArrayList<>();
  /**
   * The second argument is true only on API level 25 and above.
   */
  public final V2RayPoint v2rayPoint = Libv2ray.newV2RayPoint(new SessionCallbacks(this), Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1);
  public SessionCallbacks v2rayCallback;
  public List<String> bypassPackages = new ArrayList<>();
  public AppDatabase database;
  /**
   * Registration attempts left. fetchRemoteConfig decrements it, scheduleUsageRetry stops retrying
   * once it reaches zero, and onStartCommand resets it to 7 before a fresh registration.
   */
  public int pendingRetries = 7;
  /**
   * Server-list fetches left. refreshServers decrements it, and scheduleConnectRetry gives up at
   * zero; nothing in this class resets it.
   */
  public int connectRetries = 7;
  public final ApiService apiService = ApiClient.getInstance().getService();

  @Override
  public final void onCreate() {
    super.onCreate();
    connectionState = QuataNexApplication.instance.state;
    notificationHelper = new NotificationHelper(this);
    // The service goes to the foreground as soon as it is created, with one notification id while
    // disconnected and another for every other state; the same pair of ids is reused everywhere
    // below.
    startForeground(
        connectionState.currentState == ConnectionState.DISCONNECTED
            ? 61615
            : 47567,
        notificationHelper.build(connectionState.currentState, ""));
    prefs = new PrefsManager(this, 1);
    heartbeat = new Heartbeat(this);
    boolean rooted = false;
    // The fallback check runs only when the first one reports no root. An exception from either
    // check leaves rooted false.
    try {
      rooted = RootChecker.detectRoot();
      if (!rooted) {
        rooted = RootChecker.detectRootFallback();
      }
    } catch (Exception ignored) {
    }
    if (rooted) {
      // The flag is only ever set here, never cleared, and once it is set dispatchXrAction sends
      // nothing.
      prefs.preferences.edit().putBoolean(Constants.ROOTED_DEVICE, true).apply();
    }

    database = QuataNexApplication.instance.database;
    ExcludeIpDao excludeIpDao = database.excludeIpDao();
    RoomSQLiteQuery excludeIpQuery = RoomSQLiteQuery.acquire(0, "SELECT ip FROM exclude_ips");
    // Both observers use observeForever, so they keep firing for as long as the process lives,
    // independent of any lifecycle owner.
    excludeIpDao.db.invalidationTracker
        .createLiveData(new String[] {"exclude_ips"}, new ExcludeIpCallable(excludeIpDao, excludeIpQuery, 1))
        .observeForever(new ServiceObserver(this, 0));
    database
        .splitAppDao()
        .getAll()
        .observeForever(new ServiceObserver(this, 1));

    screenReceiver = new ScreenStateReceiver(3, this);
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // Unregistered in onDestroy; the null check there matters only if onCreate failed before this
    // point.
    registerReceiver(screenReceiver, intentFilter);

    wireGuardBackend = new GoBackend(this);
    v2rayCallback = new SessionCallbacks((Object) null);
    v2rayCallback.target = new ServiceObserver(this, 2);
    // A new pair is generated when either stored key is missing, and both keys are then
    // overwritten together so that they always match.
    if (prefs.preferences.getString(Constants.WIREGUARD_PRIVATE_KEY, "").isEmpty()
        || prefs.preferences.getString(Constants.WIREGUARD_PUBLIC_KEY, "").isEmpty()) {
      SecureRandom secureRandom = new SecureRandom();
      byte[] privKeyBytes = new byte[32];
      secureRandom.nextBytes(privKeyBytes);

      // Clamp the random bytes into a valid Curve25519 private key
      privKeyBytes[0] &= 248;
      privKeyBytes[31] &= 127;
      privKeyBytes[31] |= 64;

      Key privKeyObj = new Key(privKeyBytes);
      // Derives the public key from the clamped private key. Only the public key is sent to
      // servers, in fetchRemoteConfig and connect.
      KeyPair pubKeyObj = new KeyPair(privKeyObj);
      String privKeyStr = privKeyObj.toBase64();
      String pubKeyStr = pubKeyObj.publicKey.toBase64();
      prefs.preferences.edit().putString(Constants.WIREGUARD_PRIVATE_KEY, privKeyStr).apply();
      prefs.preferences.edit().putString(Constants.WIREGUARD_PUBLIC_KEY, pubKeyStr).apply();
    }
    try {
      // Set up the asset path for V2Ray / XRay
      Seq.setContext(this.getApplicationContext());
      // getExternalFilesDir returns null when external storage is unavailable, so an app-private
      // internal directory is used instead.
      File privateDir = this.getApplicationContext().getExternalFilesDir(Constants.V2RAY_ASSETS_DIR);
      if (privateDir == null)
        privateDir = this.getApplicationContext().getDir(Constants.V2RAY_ASSETS_DIR, Context.MODE_PRIVATE);
      String assetPath = privateDir.getAbsolutePath();
      Libv2ray.initV2Env(assetPath);
    } catch (Exception ignored) {

    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Stops pending heartbeat ticks so they cannot run after the service is destroyed.
    Handler heartbeatHandler = heartbeat.handler;
    if (heartbeatHandler != null) {
      heartbeatHandler.removeCallbacks(heartbeat.task);
    }
    if (screenReceiver != null) {
      unregisterReceiver(screenReceiver);
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // Every start command, including a null intent, first notifies the XR service with an empty
    // action.
    dispatchXrAction("");
    // START_STICKY asks the system to recreate the service if it is killed; a recreated service
    // may get a null intent, which is handled here.
    if (intent == null || intent.getAction() == null) return START_STICKY;
    switch (intent.getAction()) {
      case "PGGAG":
        reconnect();
        break;
      case "XVTKD":
        connect();
        break;
      case "HHROJ":
      case "OYMVW":
      case "FFFGU":
        // Throttles the three account-check actions. With a stored last check of 1,000,000 ms and
        // now 1,100,000 ms, the gap is 100,000 ms, under 180,000, so the action stops at the
        // else-break. A stored time later than now, as after a clock change, lets it through.
        long wait = 180000; // 3 minutes in ms
        long now = System.currentTimeMillis();
        if (prefs.preferences.getLong(Constants.LAST_USAGE_CHECK, 0L) >= now
            || now - prefs.preferences.getLong(Constants.LAST_USAGE_CHECK, 0L) >= wait) {
          prefs.preferences.edit().putLong(Constants.LAST_USAGE_CHECK, now).apply();
        } else break;
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new TokenListener(3, this));

        // With no user token the device still has to register. If the install referrer is unknown,
        // it is fetched first through the referrer listener; otherwise registration starts at
        // once.
        if (TextUtils.isEmpty(prefs.preferences.getString(Constants.USER_TOKEN, ""))) {
          pendingRetries = 7;
          if (prefs.preferences.getString(Constants.REFERRER, "").isEmpty()) {
            InstallReferrerClient referrerClient =
                InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(
                new ReferrerListener(this, referrerClient, 0));
          } else {
            fetchRemoteConfig();
          }
          break;
        }
        // With a token present, the existing user is checked with both the current and the
        // previous device id.
        final String id = prefs.getDeviceId();
        final String oldDevice = prefs.preferences.getString(Constants.OLD_DEVICE_ID, "");
        UserRequest user = new UserRequest(id, oldDevice);
        apiService
            .checkUser(user)
            .enqueue(
                new ServiceCallback(this, 0));
        break;
      case "AURWR":
        disconnect();
        break;
      case "RGUAU":
        refreshServers();
        break;
    }
    return START_STICKY;
  }

  public final void fetchRemoteConfig() {
    // Each call uses up one attempt, and scheduleUsageRetry checks the counter before posting
    // another try.
    pendingRetries--;
    final String id = prefs.getDeviceId();
    final String oldDevice = prefs.preferences.getString(Constants.OLD_DEVICE_ID, "");
    final String ref = prefs.preferences.getString(Constants.REFERRER, "");
    final String publicKey = prefs.preferences.getString(Constants.WIREGUARD_PUBLIC_KEY, "");
    RegisterRequest req = new RegisterRequest(this, id, oldDevice, ref, publicKey);
    apiService
        .register(req)
        .enqueue(
            new RegisterCallback(this));
  }

  /**
   * servers must not be empty, because the random pick ends in servers.get(0) on an empty list.
   */
  public static void pickRandomServer(QuataNexVpnBaseService service, List<ServerInfo> servers) {
    ServerInfo selected = null;
    try {
      // When the device uses preferred servers, the first server marked preferred wins. Any
      // exception here falls back to a random choice.
      if (DeviceUtils.usesPreferredServers(service)) {
        selected =
            servers.stream().filter(s -> s.preferred).findFirst().orElse(null);
      }
    } catch (Exception ignored) {

    }
    if (selected == null) {
      // For example, with 5 servers and Math.random() returning 0.73, the index is (int) 3.65 = 3.
      int random = (int) (Math.random() * servers.size());
      selected = servers.get(random);
    }
    service.prefs.preferences.edit().putString(Constants.LAST_SERVER, selected.id).apply();
    service.prefs.preferences.edit().putString(Constants.LAST_SERVER_NAME, selected.name).apply();
    // The choice is stored as the last server (id and name) before the UI is told about it on the
    // main thread.
    ServerChangedEvent model = new ServerChangedEvent(selected);
    MainThread.handler
        .post(
            new EventDispatch(
                15
                , model));
  }

  public final void startProtectSocket() {
    // Needs tunnelDescriptor to be set already, or this throws before the thread starts.
    FileDescriptor tunFd = tunnelDescriptor.getFileDescriptor();
    String inputPath =
        new File(getApplicationContext().getFilesDir(), Constants.SOCK_PATH)
            .getAbsolutePath();
    FileDescriptor[] protectFd = {tunFd};
    Thread socketServerThread =
        new Thread(new ProtectSocketTask(4, this, inputPath, protectFd));
    socketServerThread.start();
  }

  public final void startCoreProcess() {
    String tunInterface = Constants.TUN2SOCKS_BINARY;
    // The tun2socks binary is run from the app's native library directory.
    File localEeFile =
        new File(
            getApplicationContext().getApplicationInfo().nativeLibraryDir,
            tunInterface);
    // The interface takes a /30 netmask, forwards to a SOCKS server on the loopback address, and
    // uses an MTU of 1500.
    List<String> tun2socksCommand =
        Arrays.asList(
            localEeFile.getAbsolutePath(),
            Constants.NETIF_IPADDR_ARG,
            Constants.NETIF_IPADDR,
            Constants.NETIF_NETMASK_ARG,
            "255.255.255.252",
            Constants.SOCKS_SERVER_ARG,
            "127.0.0.1:" + Constants.SOCKS_PORT,
            Constants.TUNMTU_ARG,
            String.valueOf(1500),
            Constants.SOCK_PATH_ARG,
            Constants.SOCK_PATH,
            Constants.UDP_RELAY_ARG,
            Constants.LOG_LEVEL_ARG,
            Constants.LOG_LEVEL);
    try {
      ProcessBuilder pb = new ProcessBuilder(tun2socksCommand);
      // Merging stderr into stdout lets the single reader thread started below see all of the
      // process output.
      pb.redirectErrorStream(true);
      xrayProcess =
          pb.directory(getApplicationContext().getFilesDir()).start();
      Thread logThread =
          new Thread(
              new ServiceTask(this, 4));
      logThread.start();
      startProtectSocket();
    } catch (Exception ex) {
      // A failed start goes through the same error path as a failed connect, then the message is
      // reported to the API.
      handleConnectError();
      reportError(ex.getMessage());
    }
  }

  public final void refreshServers() {
    // Without a user token, nothing is fetched and no retry is used up.
    if (prefs.preferences.getString(Constants.USER_TOKEN, "").isEmpty()) return;
    // Skips the fetch while a connection is active and a server is already chosen.
    if (connectionState.isActive() && !prefs.getLastServer().isEmpty()) return;
    connectRetries--;
    final String id = prefs.getDeviceId();
    apiService.getServers(id).enqueue(new ServersCallback(this)
    );
  }

  public final void reportError(String error) {
    final String id = prefs.getDeviceId();
    // The report carries the last chosen server with it; getMessage may be null for some
    // exceptions.
    final String ip = prefs.getLastServer();
    ErrorReport req = new ErrorReport(id, ip, error);
    apiService.reportError(req).enqueue(
        new ServiceCallback(this, 2));
  }

  public final void reportUsage(boolean connected) {
    // While connected, both counters are sent as -1; after a disconnect, the heartbeat's byte
    // counts are sent. Both use the heartbeat's session id.
    long upload = connected ? -1 : heartbeat.uploadBytes;
    long download = !connected ? heartbeat.downloadBytes : -1;
    UsageRequest req = new UsageRequest(upload, download, prefs.getDeviceId(), heartbeat.sessionId);
    apiService
        .reportUsage(req)
        .enqueue(new ServiceCallback(this, 1));
  }

  public final void onConnected() {
    // elapsedRealtime counts from boot and is not affected by changes to the wall clock.
    prefs.preferences.edit().putLong(Constants.LAST_CONNECTION_TIME, SystemClock.elapsedRealtime()).apply();
    dispatchXrAction("XVTKD");
    startForeground(
        47567,
        notificationHelper.build(ConnectionState.CONNECTED, ""));
    connectionState.setState(ConnectionState.CONNECTED);
    heartbeat.start();
    if (prefs.preferences.getBoolean(Constants.VIBRATE_ON_CONNECT, true)) {
      try {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26; older devices use the deprecated duration
        // overload. Any failure, such as having no vibrator, is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
          v.vibrate(100);
        }
      } catch (Exception ignored) {

      }
    }
  }

  public final void connect() {
    // CONNECTING is set first, so the state stays CONNECTING while the permission activity is
    // shown.
    connectionState.setState(ConnectionState.CONNECTING);
    // A non-null intent means the user has not yet granted VPN consent, so the main activity is
    // opened to ask for it and this attempt ends.
    Intent vpnIntent = VpnService.prepare(this);
    if (vpnIntent != null) {
      Intent intent = new Intent(this, QuataNexMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(Constants.EXTRA_REQUEST_PERMISSION, true);
      startActivity(intent);
      return;
    }

    final String oldIp = prefs.getLastServer();

    // With no server chosen, handleConnectError decides between switching config type and
    // reporting an error.
    if (TextUtils.isEmpty(oldIp)) {
      handleConnectError();
      return;
    }

    dispatchXrAction("XVTKD");
    Notification notification =
        notificationHelper.build(ConnectionState.CONNECTING, getString(R.string.connecting));
    startForeground(47567, notification);

    // With auto-shift on and config type 1, the config comes from the main API. Otherwise a cached
    // config is used, or the key is registered with the server itself.
    if (prefs.preferences.getBoolean(Constants.AUTO_SHIFT_SERVER_TYPES, true) &&
        prefs.getConfigType() == 1) {
      final String id = prefs.getDeviceId();
      ConfigRequest req = new ConfigRequest(id, oldIp);
      apiService.getConfig(req).enqueue(
          new ServiceCallback(this, 3));
      return;
    }

    // Configs are cached per server by connectWithConfig under SERVER_CONFIG_PREFIX plus the
    // server id.
    final String storedServers = prefs.getServerConfig(oldIp);
    if (!storedServers.isEmpty()) {
      connectWithConfig(oldIp, storedServers);
      return;
    }
    String baseUrl = prefs.getLastServer();
    Retrofit.Builder builder = new Retrofit.Builder();
    // Builds a one-off client whose base URL is formed from the last server, so the key
    // registration goes directly to that server rather than to the main API.
    builder.baseUrl(String.format(Constants.BASE_URL_FORMAT, baseUrl));
    Gson gson = new Gson();
    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
    builder.addConverterFactory(converterFactory);
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    builder.client(clientBuilder.build());
    ApiService serverApi = builder.build().create(ApiService.class);
    final String publicKey = prefs.preferences.getString(Constants.WIREGUARD_PUBLIC_KEY, "");
    serverApi.registerKey(new KeyRequest(publicKey)).enqueue(
        new KeyCallback(this, 0, oldIp));
  }

  public final void connectWithConfig(final String oldIp, final String config) {
    try {
      // The JSON must have the address, endpoint and public key fields; a missing one throws
      // JSONException, which goes to the error path below.
      final JSONObject object = new JSONObject(config);
      final String address =
          object.getString(
              Constants.CONFIG_ADDRESS);
      final String endpoint =
          object.getString(
              Constants.CONFIG_ENDPOINT);
      final String publicKey =
          object.getString(
              Constants.CONFIG_PUBLIC_KEY);

      // The config is cached only the first time for a server; a later config for the same server
      // does not replace it.
      if (prefs.getServerConfig(oldIp).isEmpty())
        prefs.preferences.edit().putString(Constants.SERVER_CONFIG_PREFIX + oldIp, config).apply();

      // buildConfig returns null if anything fails while building, and that value is what is
      // handed to ConfigTask.
      Config config2 = buildConfig(address, endpoint, publicKey);
      AsyncTask.execute(new ConfigTask(this, 19, config2));
    } catch (Exception ex) {
      handleConnectError();
      reportError(ex.getMessage());
    }
  }

  public static void scheduleConnectRetry(QuataNexVpnBaseService service, int interval) {
    // The else below belongs to the inner if, so nothing happens at all when a last server is
    // already set. Retries continue while connectRetries is above zero; after that, a load-failure
    // event is posted.
    if (TextUtils.isEmpty(service.prefs.getLastServer()))
      if (service.connectRetries > 0){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(
            new ServiceTask(service, 2), interval);
      }else {
        ServersLoadFailEvent resp = new ServersLoadFailEvent();
        MainThread.handler.post(new EventDispatch(15, resp));
      }
  }

  public static void scheduleUsageRetry(QuataNexVpnBaseService service, int interval) {
    // Retries are posted while attempts remain. After that an error event is posted and the
    // usage-check time is reset to 0, so the next account-check action is not throttled.
    if (service.pendingRetries > 0){
      Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.postDelayed(
          new ServiceTask(service, 3), interval);
    }else {
      ErrorEvent resp = new ErrorEvent();
      MainThread.handler.post(new EventDispatch(15, resp));
      service.prefs.preferences.edit().putLong(Constants.LAST_USAGE_CHECK, 0L).apply();
    }
  }

  public final void dispatchXrAction(final String action) {
    // Nothing is sent on rooted devices or when the XR service flag is off, so callers can call
    // this without checking either.
    if (prefs.preferences.getBoolean(Constants.ROOTED_DEVICE, false)) return;
    if (!prefs.preferences.getBoolean(Constants.XR_SERVICE_ENABLED, false)) return;
    Intent it = new Intent(this, QuataNexVpnXrService.class);
    it.setAction(action);
    it.putExtra(Constants.EXTRA_DEVICE_ID, prefs.getDeviceId());
    // The current exclude, include, app-policy and DNS preferences are copied into every intent,
    // so the XR service gets fresh settings with each action.
    it.putExtra(
        Constants.XRAY_EXCLUDE,
        prefs.preferences.getString(Constants.XRAY_EXCLUDE, ""));
    it.putExtra(
        Constants.XRAY_INCLUDE,
        prefs.preferences.getString(Constants.XRAY_INCLUDE, ""));
    it.putExtra(
        Constants.XRAY_APP_POLICY,
        prefs.preferences.getInt(Constants.XRAY_APP_POLICY, 21));
    it.putExtra(
        Constants.XRAY_LOCAL_DNS,
        prefs.preferences.getBoolean(Constants.XRAY_LOCAL_DNS, false));
    it.putExtra(
        Constants.XRAY_MUX_DNS,
        prefs.preferences.getBoolean(Constants.XRAY_MUX_DNS, false));
    try {
      ContextCompatHelper.startService(this, it);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void handleConnectError() {
    // Config type 1 that fails is retried once as type 0. A failure on type 0 sets the type back
    // to 1 and shows the error state, so the two types do not loop.
    if (prefs.preferences.getBoolean(Constants.AUTO_SHIFT_SERVER_TYPES, true) &&
        prefs.getConfigType() == 1) {
      prefs.setConfigType(0);
      reconnect();
    } else {
      prefs.setConfigType(1);
      ConnectionState state = ConnectionState.ERROR;
      connectionState.setState(state);
      notificationHelper.update(state, getString(R.string.connection_error));
    }
  }

  public final void reconnect() {
    // disconnect sets DISCONNECTED first, and that state is immediately replaced with CONNECTING.
    disconnect();
    ConnectionState state = ConnectionState.CONNECTING;
    connectionState.setState(state);
    startForeground(47567,
        notificationHelper.build(state, getString(R.string.connecting))
    );
    // The new attempt is posted 1.5 seconds later on the main looper, after the disconnect has
    // been started.
    new Handler(Looper.getMainLooper())
        .postDelayed(
            new ServiceTask(this, 0),
            1500);
  }

  public final Config buildConfig(
      String address, String endpoint, String publicKey) {
    // The ranges of the networks seen at an earlier connect give way to the current ones.
    for (String lan : lanAddresses) {
      localAddresses.remove(lan);
    }
    lanAddresses.clear();
    if (prefs.preferences.getBoolean(Constants.EXCLUDE_LOCAL_NETWORKS, false)) {
      List<String> addresses = new Vector<>();
      ConnectivityManager manager =
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      // Only IPv4 addresses from networks that are neither VPN nor cellular are kept, in
      // LinkAddress's address/prefix form; IPv6 addresses are skipped.
      for (Network network : manager.getAllNetworks()) {
        manager.getNetworkInfo(network);
        LinkProperties prop = manager.getLinkProperties(network);
        NetworkCapabilities caps = manager.getNetworkCapabilities(network);
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
          continue;
        for (LinkAddress linkAddress : prop.getLinkAddresses()) {
          if (linkAddress.getAddress() instanceof Inet4Address) {
            addresses.add(linkAddress.toString());
          } else if (linkAddress.getAddress() instanceof Inet6Address) {

          }
        }
      }
      lanAddresses.addAll(addresses);
      localAddresses.addAll(addresses);
    }
    String allowedIps = Constants.DEFAULT_ALLOWED_IPS;
    // The default allowed IPs change only when private IPs are excluded and at least one local
    // range is known; otherwise the default stays as it is.
    if (prefs.shouldExcludePrivateIPs()) {
      IpRangeSet ipSet =
          IpRangeSet.parse(allowedIps);
      if (ipSet != null && !localAddresses.isEmpty()) {
        for (String excluded : localAddresses) {
          try {
            // A range that fails to parse is skipped, and the others are still excluded.
            ipSet
                .exclude(new IpRange(excluded));
          } catch (UnknownHostException ignored) {

          }
        }
        // Joins the remaining ranges with ", " and appends the extra ranges at the end. The result
        // is then split by the WireGuard list separator below.
        StringBuilder ipLayout = new StringBuilder();
        for (IpRange ipRange : new IpRangeSet(ipSet)) {
          ipLayout.append(ipRange.toString()).append(", ");
        }
        ipLayout.append(Constants.EXTRA_ALLOWED_IPS);
        allowedIps = ipLayout.toString();
      }
    }

    try {
      Peer.Builder peerBuilder = new Peer.Builder(9);
      try {
        // A bad key, endpoint or range is turned into BadConfigException, which the outer catch
        // turns into a null return.
        peerBuilder.publicKey = Key.fromBase64(publicKey);
      } catch (KeyFormatException ex) {
        throw new BadConfigException(ex);
      }
      peerBuilder.endpoint = Optional.of(InetEndpoint.parse(endpoint));
      try {
        for (String range : Attribute.LIST_SEPARATOR.split(allowedIps)) {
          peerBuilder.allowedIps.add(InetNetwork.parse(range));
        }
      } catch (ParseException ex) {
        throw new BadConfigException(ex);
      }
      if (peerBuilder.publicKey == null) {
        throw new BadConfigException(0);
      }
      Peer
          peer =
          new Peer(peerBuilder);
      Interface.Builder
          iface =
          new Interface.Builder();
      iface.addresses.add(InetNetwork.parse(address));
      iface.parseDnsServers(Constants.DNS_SERVERS);
      String privateKey = prefs.preferences.getString(Constants.WIREGUARD_PRIVATE_KEY, "");
      try {
        iface.keyPair = new KeyPair(Key.fromBase64(privateKey));
      } catch (KeyFormatException ex) {
        throw new BadConfigException(ex);
      }
      // In whitelist mode the app's own package is removed and only the listed apps use the
      // tunnel. Otherwise the own package is added and all listed apps are excluded. Either way
      // the service's own traffic is kept out of the tunnel. These changes to bypassPackages stay
      // in place for later builds.
      if (prefs.shouldExcludePrivateIPs() && !bypassPackages.isEmpty()) {
        if (prefs.shouldWhitelistBypassPackages()) {
          bypassPackages.remove(getPackageName());
          iface.includedApplications.addAll(bypassPackages);
        } else {
          if (!bypassPackages.contains(getPackageName())) {
            bypassPackages.add(getPackageName());
          }
          iface.excludedApplications.addAll(bypassPackages);
        }
      } else {
        iface.excludedApplications.add(getPackageName());
      }
      final Config.Builder config = new Config.Builder(13);
      config.peers.add(peer);
      config.iface = iface.build();
      return new Config(config);
    } catch (Exception ignored) {
      return null;
    }
  }

  public final void stopProcesses() {
    // Each step has its own try, so a process that never started or a missing descriptor does not
    // stop the later steps from running.
    tunnelActive = false;
    try {
      xrayProcess.destroy();
    } catch (Exception ex) {
    }
    if (v2rayPoint.getIsRunning()) {
      try {
        v2rayPoint.stopLoop();
      } catch (Exception ignored) {

      }
    }
    try {
      tunnelDescriptor.close();
    } catch (Exception ex) {
    }
  }

  public final void disconnect() {
    // The background task is started before the processes are stopped and the state is changed.
    AsyncTask.execute(
        new ServiceTask(this, 1));
    stopProcesses();
    dispatchXrAction("AURWR");
    ConnectionState state = ConnectionState.DISCONNECTED;
    connectionState.setState(state);
    // Stops the heartbeat ticks that onConnected started.
    Handler heartbeatHandler = heartbeat.handler;
    if (heartbeatHandler != null) {
      heartbeatHandler.removeCallbacks(heartbeat.task);
    }
    // Puts back the disconnected notification id used in onCreate.
    startForeground(
        61615, notificationHelper.build(state, ""));
  }
}
