/*
 * Runs the main screen of a VPN client: it shows the connection state and the chosen server, and
 * turns user taps into action strings sent to QuataNexVpnBaseService. onCreate installs the
 * splash, registers this activity's producers and subscribers on a shared message bus, binds views
 * and hooks callbacks onto the application-wide ConnectionManager. It then either runs startup
 * requests (a service action, a message fetch and an update check) or shows a policy dialog.
 * setConnectionState redraws the screen for each state and, on error, moves to the next server and
 * asks the service to retry. onDestroy undoes the bus registration and releases dialogs, pending
 * callbacks and the shared listener.
 */
package com.quatanex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;

import com.billingclient.api.palrip;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.quatanex.R;
import com.quatanex.QuataNexApplication;
import com.quatanex.database.AppDatabase;
import com.quatanex.services.QuataNexVpnBaseService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.ActivityCallback;
import org.AlertDialogBuilder;
import org.AnnotatedHandlerLocator;
import org.ApiCallback;
import org.ApiClient;
import org.AppDialog;
import org.AppUpdateCallback;
import org.AppUpdateController;
import org.AppUpdateHolder;
import org.AppUpdateInfoHelper;
import org.BaseActivity;
import org.ChronometerTickListener;
import org.ConnectionManager;
import org.ConnectionState;
import org.Constants;
import org.ContextCompatHelper;
import org.ContextModule;
import org.DelayedRunnable;
import org.DeviceUtils;
import org.DialogBase;
import org.DialogClickListener;
import org.DialogDismissListener;
import org.ErrorEvent;
import org.FlagLoader;
import org.FragmentStack;
import org.FragmentStackTransaction;
import org.HtmlUtils;
import org.MainClickListener;
import org.MessageBus;
import org.MessageBusProvider;
import org.MessageInfo;
import org.MessageRequest;
import org.ModernSplashHelper;
import org.NoOpCallback;
import org.NavigationPresenter;
import org.PrefsManager;
import org.ProducerMethod;
import org.RatingButtonListener;
import org.RatingClickListener;
import org.RatingDialogHelper;
import org.ResultContract;
import org.ServerChangedEvent;
import org.ServerInfo;
import org.ServerLoadRunnable;
import org.ServerSelectionDialog;
import org.ServersLoadFailEvent;
import org.SimpleClickListener;
import org.SplashHelper;
import org.SubscriberMethod;
import org.Subscribe;
import org.UpdateClickListener;
import org.UpdateComponentBuilder;
import org.UpdateExecutors;
import org.UpdateInfoService;
import org.UpdateRunnable;
import org.UpdateServiceBinder;
import org.UpdateTask;
import org.UpdateTaskSource;
import org.VpnPermissionLauncher;

/**
 * The activity keeps its own copy of the last drawn ConnectionState, plus a server list and an
 * index that the error path cycles through. Most fields are views bound in onCreate, so they are
 * null until setContentView and the lookups that follow it have run.
 */
public class QuataNexMainActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Built in onCreate; its preferences object stores the policy flag, token, server choice,
     * config type and the prompt timestamps read below.
     */
    public PrefsManager prefs;
    /**
     * Taken from the application, so it outlives this screen; onDestroy clears its listener only
     * while that listener still belongs to this activity.
     */
    public ConnectionManager connectionManager;
    public DrawerLayout drawer;
    public ServerSelectionDialog serverSelectionDialog;
    public AppDatabase db;
    /**
     * Created lazily by the first showRatingDialog call; onDestroy dismisses its dialog when one
     * exists.
     */
    public RatingDialogHelper ratingDialog;
    /**
     * onDestroy closes this only when it is non-null.
     */
    public AppUpdateController appUpdateManager;
    public ImageView btnLocation;
    public ImageView btnBurger;
    public MaterialCardView connectCard;
    public TextView uploadTv;
    public TextView downloadTv;
    public ImageView offImg;
    public LinearLayout connectingAndErrorLayout;
    public LinearLayout connectedStatusLayout;
    public Group connectButtonsGroup;
    public TextView statusText;
    public ProgressBar connectingStatusProgress;
    public TextView serverLoadText;
    public TextView connectButtonText;
    public TextView tvConnectingProtocolType;
    public TextView tvConnectedProtocolType;
    /**
     * Main-looper handler used to post connectedRunnable after entering the connected state;
     * onDestroy removes that runnable.
     */
    public Handler handler;
    /**
     * Starts as DISCONNECTED, and setConnectionState returns early on an equal state, so a first
     * call with DISCONNECTED draws nothing.
     */
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * Holds -1 until the first onPause, then the wall-clock time in milliseconds of the latest
     * pause.
     */
    public long lastPauseTime = -1L;

    /**
     * Raw list whose entries are cast to ServerInfo in the error branch of setConnectionState.
     */
    public final ArrayList serverList = new ArrayList<>();
    /**
     * Position of the current server in serverList; the error branch advances it and wraps it to 0
     * after the last entry.
     */
    public int serverIndex = 0;

    /**
     * Registered as a field initializer, so it exists before onCreate runs; requestVpnPermission
     * launches the system VPN consent intent through it.
     */
    public final VpnPermissionLauncher vpnLauncher = registerForResult(new ActivityCallback(this, 0), new ResultContract());
    public long lastRxBytes = 0L, lastTxBytes = 0L, lastSampleTime = 0L;

    /**
     * Posted 100 ms after a switch to CONNECTED, and removed in onDestroy so it cannot run once
     * the screen is gone.
     */
    public final DelayedRunnable connectedRunnable = new DelayedRunnable(19, this);

    /**
     * Shows nothing when the activity is finishing or destroyed, or when both title and message
     * are empty. A title is set only if present, a close button is always added, and an update
     * button only when canUpdate is set.
     */
    public static void showMessageDialog(QuataNexMainActivity activity, MessageInfo messageInfo) {
        if (!activity.isFinishing() && !activity.isDestroyed()
                && (!messageInfo.title.isEmpty() || !messageInfo.message.isEmpty())) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            if (!messageInfo.title.isEmpty()) {
                builder.setTitle(messageInfo.title);
            }
            String message = messageInfo.message;
            // On API 24 and later the message goes through HtmlUtils.fromHtml; older releases use
            // the legacy Html.fromHtml, so HTML tags and links in the message are rendered in both
            // cases.
            builder.setMessage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HtmlUtils.fromHtml(message) : Html.fromHtml(message));
            builder.setNegativeButton(activity.getString(R.string.close), null);
            if (messageInfo.canUpdate) {
                builder.setPositiveButton(activity.getString(R.string.update), new UpdateClickListener(activity, 0));
            }
            // Make links in the message clickable
            TextView messageView = builder.show().findViewById(android.R.id.message);
            // The message view exists only once the dialog has been shown, which is why the lookup
            // runs on the result of show().
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The splash helper is installed before super.onCreate, and phones are locked to portrait
     * before the layout is set. Tablets keep free rotation.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //Splash Screen
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ModernSplashHelper(this) : new SplashHelper(this)).install();
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // Register this activity's producers and subscribers on the event bus
        MessageBus bus = MessageBusProvider.BUS;
        // The bus runs its thread check before any of its maps are touched.
        bus.threadChecker.enforce(bus);
        AnnotatedHandlerLocator locator = (AnnotatedHandlerLocator) bus.handlerLocator;
        // Each event type may have one producer across the whole bus. putIfAbsent claims the slot
        // atomically, and a second producer for the same type throws IllegalArgumentException
        // naming both classes. Handlers already registered for that type receive the produced
        // value at once.
        HashMap producers = locator.findProducers(this);
        ConcurrentMap producersByType = bus.producersByType;
        ConcurrentMap handlersByType = bus.handlersByType;
        for (Object typeKey : producers.keySet()) {
            Class type = (Class) typeKey;
            ProducerMethod producer = (ProducerMethod) producers.get(type);
            ProducerMethod previous = (ProducerMethod) producersByType.putIfAbsent(type, producer);
            if (previous != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                        + String.valueOf(previous.target.getClass()) + ".");
            }
            Set handlers = (Set) handlersByType.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (Object handler : handlers) {
                    MessageBus.deliverProduced((SubscriberMethod) handler, producer);
                }
            }
        }
        // Handler sets are created lazily as CopyOnWriteArraySet through putIfAbsent, so
        // concurrent registrations end up sharing one set. addAll returns false only when every
        // handler was already present, which marks a double registration and throws.
        HashMap subscribers = locator.findSubscribers(this);
        for (Object typeKey : subscribers.keySet()) {
            Class type = (Class) typeKey;
            Set handlers = (Set) handlersByType.get(type);
            if (handlers == null) {
                handlers = new CopyOnWriteArraySet();
                Set existing = (Set) handlersByType.putIfAbsent(type, handlers);
                if (existing != null) {
                    handlers = existing;
                }
            }
            if (!handlers.addAll((Set) subscribers.get(type))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Once registered, each new subscriber gets the current value of a registered producer for
        // its type. Delivery stops if the producer is invalidated partway, and invalid handlers
        // are skipped.
        for (Object entryObject : subscribers.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            Class type = (Class) entry.getKey();
            ProducerMethod producer = (ProducerMethod) producersByType.get(type);
            if (producer != null && producer.valid) {
                for (Object handlerObject : (Set) entry.getValue()) {
                    if (!producer.valid) {
                        break;
                    }
                    SubscriberMethod handler = (SubscriberMethod) handlerObject;
                    if (handler.valid) {
                        MessageBus.deliverProduced(handler, producer);
                    }
                }
            }
        }

        // Views are looked up only after setContentView, and setConnectionState and
        // updateServerInfo depend on these fields being bound first.
        setContentView(R.layout.shine_secure_main_activity);
        handler = new Handler(Looper.getMainLooper());
        prefs = new PrefsManager(this, 1);
        // The database and the connection manager come from the application singleton, so they are
        // shared with anything else that reads them.
        QuataNexApplication application = QuataNexApplication.instance;
        db = application.database;
        connectionManager = application.state;
        serverLoadText = findViewById(R.id.tvServerLoad);
        ConstraintLayout buttonsLayout = findViewById(R.id.layoutButtons);
        drawer = findViewById(R.id.drawer_layout);
        btnLocation = findViewById(R.id.locations);
        connectingStatusProgress = findViewById(R.id.pbConnecting);
        statusText = findViewById(R.id.tvStatus);
        connectButtonText = findViewById(R.id.tvBtnConnect);
        connectButtonsGroup = findViewById(R.id.group1);
        offImg = findViewById(R.id.img_globe_vpn_off);
        connectCard = findViewById(R.id.connectCard);
        connectedStatusLayout = findViewById(R.id.layoutConnectedStatus);
        connectingAndErrorLayout = findViewById(R.id.layoutConnectingAndError);
        downloadTv = findViewById(R.id.tvDownload);
        uploadTv = findViewById(R.id.tvUpload);
        tvConnectingProtocolType = findViewById(R.id.tvConnectingProtocolType);
        tvConnectedProtocolType = findViewById(R.id.tvConnectedProtocolType);

        TextView tvTip = findViewById(R.id.tv_tip);
        btnBurger = findViewById(R.id.btnBurger);
        btnLocation = findViewById(R.id.btnLocation);
        // A view keeps only one click listener, so the listener set here on btnBurger is replaced
        // further down when btnBurger gets the listener built with index 5.
        btnBurger.setOnClickListener(new MainClickListener(this, 0));
        btnLocation.setOnClickListener(new MainClickListener(this, 1));
        offImg.setOnClickListener(new MainClickListener(this, 2));
        connectCard.setOnClickListener(new MainClickListener(this, 3));
        findViewById(R.id.countryCard).setOnClickListener(new MainClickListener(this, 4));
        // Connection state changes reach this activity through this callback; onDestroy clears it
        // only while it still points here.
        connectionManager.stateListener = new ActivityCallback(this, 1);

        //Setup drawer view
        findViewById(R.id.btnBurger).setOnClickListener(new MainClickListener(this, 5));
        NavigationView navigationView = findViewById(R.id.nav_view);

        //Add menu drawer header manually
        NavigationPresenter presenter = navigationView.presenter;
        // The header is inflated with attachToRoot false and then added by hand. The menu's top
        // padding is set to zero, while its bottom padding is kept.
        View v = presenter.layoutInflater.inflate(R.layout.menu_header, presenter.headerLayout, false);
        presenter.headerLayout.addView(v);
        View menuView = presenter.menuView;
        menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
        navigationView.setNavigationItemSelectedListener(new ActivityCallback(this, 3));

        // App version
        TextView appVersionTv = findViewById(R.id.appVersionView);
        appVersionTv.setText(String.format(Constants.VERSION_FORMAT, "1.0"));

        // Get default server
        QuataNexApplication.instance.database.serverDao().getDefaultServer().observe(this, new ActivityCallback(this, 4));

        // Created once and reused by showServerDialog, which checks whether it is already added
        // before showing it again.
        serverSelectionDialog = new ServerSelectionDialog();
        serverSelectionDialog.onServerSelected = new ActivityCallback(this, 2);

        // Load saved servers in the background
        String server = prefs.getServers();
        // TextUtils.isEmpty covers both null and empty, so no thread starts without saved data.
        // The parsing runs off the main thread.
        if (!TextUtils.isEmpty(server)) {
            new Thread(new ServerLoadRunnable(this, 24, server)).start();
        }

        // A launch intent carrying the connect extra goes straight into the
        // permission-then-connect flow.
        if (getIntent().getBooleanExtra(Constants.EXTRA_CONNECT, false)) {
            requestVpnPermission();
        }

        // Until the policy is accepted, the service action, the message fetch and the update check
        // are all skipped, and the policy dialog is shown instead.
        boolean policyAccepted = this.prefs.preferences.getBoolean(Constants.KEY_POLICY_ACCEPTED, false);

        if (policyAccepted) {
            sendServiceAction("RGUAU");

            // The message request is sent only when a non-empty token is stored; ApiCallback
            // handles the response.
            if (!this.prefs.preferences.getString(Constants.KEY_TOKEN, "").isEmpty()) {
                MessageRequest request = new MessageRequest(this.prefs.getDeviceId());
                ApiClient.getInstance().getService()
                        .getMessage(request)
                        .enqueue(new ApiCallback(0, this));
            }

            // App update check
            AppUpdateController updateController;
            // Lazy singleton guarded by the holder's class lock, so only one controller is built.
            // The application context is used, and the activity serves as a fallback only when
            // that context is null.
            synchronized (AppUpdateHolder.class) {
                if (AppUpdateHolder.instance == null) {
                    UpdateComponentBuilder componentBuilder = new UpdateComponentBuilder(null);
                    Context applicationContext = getApplicationContext();
                    ContextModule contextModule = new ContextModule(
                            applicationContext == null ? this : applicationContext, 0);
                    componentBuilder.contextModule = contextModule;
                    AppUpdateHolder.instance = new AppUpdateController(contextModule);
                }
                updateController = AppUpdateHolder.instance;
            }

            // Update info is requested for this app's own package name.
            AppUpdateInfoHelper updateInfoHelper = updateController.managerProvider.get();
            String packageName = updateInfoHelper.context.getPackageName();
            UpdateInfoService updateInfoService = updateInfoHelper.service;
            UpdateServiceBinder binder = updateInfoService.binder;

            UpdateTask updateTask;
            // With no binder, an already-unavailable task is used. Otherwise the request is posted
            // to the binder's handler, and the returned task completes later through taskSource.
            if (binder == null) {
                updateTask = UpdateInfoService.unavailableTask();
            } else {
                UpdateInfoService.logger.log("requestUpdateInfo(%s)", new Object[]{packageName});
                UpdateTaskSource taskSource = new UpdateTaskSource();
                UpdateRunnable requestRunnable = new UpdateRunnable(updateInfoService, taskSource, packageName, taskSource);
                UpdateRunnable bindRunnable = new UpdateRunnable(binder, taskSource, taskSource, requestRunnable, 2);
                binder.getHandler().post(bindRunnable);
                updateTask = taskSource.task;
            }

            // The callback runs on the MAIN executor of the update library and receives the info
            // helper.
            updateTask.addListener(UpdateExecutors.MAIN, new AppUpdateCallback(this, 4, updateInfoHelper));

        } else {

            // The policy dialog sits at the bottom of the window and ignores outside touches. A
            // back-key cancel still reaches DialogDismissListener, and the agree button is handled
            // by DialogClickListener.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_policy, null);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setView(dialogView);
            AppDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }

            TextView description = dialogView.findViewById(R.id.description);
            description.setMovementMethod(LinkMovementMethod.getInstance());

            dialogView.findViewById(R.id.agree).setOnClickListener(new DialogClickListener(this, dialog, 1));

            dialog.setOnCancelListener(new DialogDismissListener(this));
        }
    }

    /**
     * The toast text depends on connectivity at that moment: an API-failure text when a network is
     * available, otherwise the no-internet text.
     */
    @Subscribe
    public void BusRegisterFail(ErrorEvent event) {
        Toast.makeText(this,
                DeviceUtils.isNetworkAvailable(this) ? getString(R.string.api_fail) : getString(R.string.no_internet_description),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same connectivity-based text choice as above, for failures to load the server list.
     */
    @Subscribe
    public void BusLoadServersFail(ServersLoadFailEvent event) {
        Toast.makeText(this,
                DeviceUtils.isNetworkAvailable(this) ? getString(R.string.api_fail) : getString(R.string.no_internet_description),
                Toast.LENGTH_LONG).show();
    }

    /**
     * A null server in the event is ignored by updateServerInfo.
     */
    @Subscribe
    public void BusChangeDefServer(ServerChangedEvent event) {
        updateServerInfo(event.server);
    }

    /**
     * Unregistration mirrors onCreate and throws IllegalArgumentException when a producer or
     * handler found on this class is not the one registered. Removed producers and handlers are
     * marked invalid, so a delivery already in progress skips them.
     */
    @Override
    public final void onDestroy() {
        // Unregister this activity's producers and subscribers from the event bus
        MessageBus bus = MessageBusProvider.BUS;
        bus.threadChecker.enforce(bus);
        AnnotatedHandlerLocator locator = (AnnotatedHandlerLocator) bus.handlerLocator;
        for (Object entryObject : locator.findProducers(this).entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            Class type = (Class) entry.getKey();
            Map producersByType = bus.producersByType;
            ProducerMethod registered = (ProducerMethod) producersByType.get(type);
            ProducerMethod value = (ProducerMethod) entry.getValue();
            // A null entry, or one that differs from the registered producer, means this activity
            // never registered that producer.
            if (value == null || !value.equals(registered)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            ((ProducerMethod) producersByType.remove(type)).valid = false;
        }
        for (Object entryObject : locator.findSubscribers(this).entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            Class type = (Class) entry.getKey();
            Set handlers = bus.handlersByType.get(type);
            Collection value = (Collection) entry.getValue();
            if (handlers == null || !handlers.containsAll(value)) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            // Handlers are invalidated before removal, because a loop already iterating the
            // copy-on-write set still sees them and checks valid.
            for (Object handlerObject : handlers) {
                SubscriberMethod handler = (SubscriberMethod) handlerObject;
                if (value.contains(handler)) {
                    handler.valid = false;
                }
            }
            handlers.removeAll(value);
        }
        // After super.onDestroy, the update controller is closed and any rating dialog is
        // dismissed.
        super.onDestroy();
        if (appUpdateManager != null) {
            appUpdateManager.close();
        }
        if (ratingDialog != null) {
            DialogBase dialog = ratingDialog.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Removing the runnable stops a pending post-connect action from running against a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(connectedRunnable);
        }
        // The shared manager lets go of this screen, unless a newer one has set its own listener.
        if (connectionManager.stateListener instanceof ActivityCallback
                && ((ActivityCallback) connectionManager.stateListener).activity == this) {
            connectionManager.stateListener = null;
        }
    }

    /**
     * A null server leaves the screen unchanged. The name is written to two text views and the
     * flag to three image views, and the tip shows the title and description on two lines. The
     * load is shown as a percentage, so a load of 42 reads "Stealth:" then "42%".
     */
    public final void updateServerInfo(ServerInfo mCurrentServer) {
        if (mCurrentServer == null) return;
        // Update UI
        TextView countryTxtView = findViewById(R.id.countryTxtView);
        countryTxtView.setText(mCurrentServer.name);

        ImageView flagImgView = findViewById(R.id.flagImgView);
        flagImgView.setImageDrawable(FlagLoader.loadFlag(getApplication(), mCurrentServer.countryCode));

        TextView flagServerName = findViewById(R.id.tvConnectedServerName);
        flagServerName.setText(mCurrentServer.name);

        ImageView serverFlag = findViewById(R.id.imgServerFlag);
        serverFlag.setImageDrawable(FlagLoader.loadFlag(getApplication(), mCurrentServer.countryCode));

        ImageView connectedFlag = findViewById(R.id.imgConnectedFlag);
        connectedFlag.setImageDrawable(FlagLoader.loadFlag(getApplication(), mCurrentServer.countryCode));

        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(mCurrentServer.title + "\n" + mCurrentServer.description);

        //Server load
        serverLoadText.setText("Stealth:\n" + mCurrentServer.load + "%");
    }

    /**
     * Returns early when the state is unchanged, so repeated CONNECTED updates neither repost
     * connectedRunnable nor restart the chronometer.
     */
    public final void setConnectionState(final ConnectionState newState) {
        if (connectionState == newState) return;
        connectionState = newState;
        // prefs.getConfigType() indexes this array: 0 selects WireGuard and 1 XRay. Any other value
        // throws ArrayIndexOutOfBoundsException.
        String[] strArray = new String[]{getString(R.string.protocolNameWireguard), getString(R.string.protocolNameXRay)};
        tvConnectedProtocolType.setText(getString(R.string.protocol_type, strArray[prefs.getConfigType()]));
        tvConnectingProtocolType.setText(getString(R.string.protocol_type, strArray[prefs.getConfigType()]));

        // Cases are chosen by ordinal, so they depend on the enum's declaration order; reordering
        // ConnectionState changes which branch each state takes.
        switch (newState.ordinal()) {
            case 0: // disconnected
                statusText.setText(getString(R.string.disconnect));
                offImg.setVisibility(View.VISIBLE);
                connectedStatusLayout.setVisibility(View.GONE);
                connectButtonsGroup.setVisibility(View.GONE);
                connectingAndErrorLayout.setVisibility(View.GONE);
                connectButtonText.setText(getString(R.string.connect));
                break;
            case 1: // connecting
                statusText.setText(getString(R.string.connecting));
                connectedStatusLayout.setVisibility(View.GONE);
                connectingAndErrorLayout.setVisibility(View.VISIBLE);
                offImg.setVisibility(View.GONE);
                connectButtonsGroup.setVisibility(View.VISIBLE);
                connectButtonText.setText(getString(R.string.connecting));
                break;
            case 2: // connected
                // Posted before the views change and runs about 100 ms later on the main looper.
                handler.postDelayed(connectedRunnable, 100);
                statusText.setText(getString(R.string.connected));
                connectedStatusLayout.setVisibility(View.VISIBLE);
                connectingAndErrorLayout.setVisibility(View.GONE);
                offImg.setVisibility(View.GONE);
                connectButtonsGroup.setVisibility(View.VISIBLE);
                connectingStatusProgress.setVisibility(View.GONE);
                connectingStatusProgress.setIndeterminate(false);
                connectingStatusProgress.setProgress(100);
                connectButtonText.setText(getString(R.string.disconnect));
                break;
            case 3: // error: move on to the next server
                // Round-robin through the list. For example, with 3 servers index 2 wraps to 0.
                // With no servers loaded yet there is nothing to move on to, so only the error
                // state is shown.
                if (!serverList.isEmpty()) {
                    if (serverIndex < serverList.size() - 1) {
                        serverIndex++;
                    } else {
                        serverIndex = 0;
                    }
                    ServerInfo serverInfo = (ServerInfo) serverList.get(serverIndex);
                    // The new server's id and name are written to preferences in two separate
                    // edits before the service is restarted.
                    prefs.preferences.edit().putString(Constants.KEY_SERVER_ID, serverInfo.id).apply();
                    prefs.preferences.edit().putString(Constants.KEY_SERVER_NAME, serverInfo.name).apply();

                    // Update UI
                    updateServerInfo(serverInfo);
                    // A failure to start the service is only printed; the error state below is
                    // still drawn.
                    Intent serviceIntent = new Intent(QuataNexMainActivity.this, QuataNexVpnBaseService.class);
                    serviceIntent.setAction("PGGAG");
                    try {
                        ContextCompatHelper.startService(QuataNexMainActivity.this, serviceIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                statusText.setText(getString(R.string.error));
                connectedStatusLayout.setVisibility(View.GONE);
                connectingAndErrorLayout.setVisibility(View.VISIBLE);
                offImg.setVisibility(View.GONE);
                connectButtonsGroup.setVisibility(View.VISIBLE);
                connectButtonText.setText(getString(R.string.reconnect));
                break;
            default:
                break;
        }

        // The chronometer uses a base in the SystemClock.elapsedRealtime time base, so the stored
        // connect time must use that clock. The UTC formatter prints the elapsed time as a
        // duration: 3,725,000 ms shows as 01:02:05.
        Chronometer chronometer = findViewById(R.id.chronometer);
        if (newState == ConnectionState.CONNECTED) {
            chronometer.setVisibility(View.VISIBLE);
            SimpleDateFormat stopwatchFormat = new SimpleDateFormat("HH:mm:ss");
            stopwatchFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            chronometer.setOnChronometerTickListener(new ChronometerTickListener(stopwatchFormat));
            chronometer.setBase(prefs.preferences.getLong(Constants.KEY_CONNECTED_AT, 0L));
            chronometer.start();
        } else {
            chronometer.stop();
            chronometer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the notification permission where needed, tells the service to connect
     * and shows the connecting state.
     */
    public final void startConnecting() {
        // The notification permission is requested on API 33 and later only when it is not granted
        // yet. Connecting does not wait for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompatHelper.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ContextCompatHelper.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
        }
        sendServiceAction("XVTKD");
        setConnectionState(ConnectionState.CONNECTING);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Records the pause moment in milliseconds.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        palrip.ShowMyMsg(this);
        super.onResume();
        // Each resume sends this action to the service.
        sendServiceAction("OYMVW");
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open start drawer and leaves the activity only when no drawer is
        // open.
        View drawerView = drawer.findDrawerWithGravity(Gravity.START);
        if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Prompts the user to grant VPN permission if it is not granted yet,
     * otherwise starts connecting right away.
     */
    public final void requestVpnPermission() {
        // VpnService.prepare returns null when consent is already granted, so connecting starts at
        // once. If launching the consent screen throws, the state resets to disconnected and an
        // unsupported-VPN toast is shown.
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            try {
                vpnLauncher.launch(prepare);
            } catch (Exception e) {
                setConnectionState(ConnectionState.DISCONNECTED);
                Toast.makeText(QuataNexMainActivity.this, getString(R.string.vpn_not_support), Toast.LENGTH_LONG).show();
            }
        } else {
            startConnecting();
        }
    }

    /**
     * Returns when the dialog is already attached. Otherwise it sets the dialog's shown flags,
     * removes then adds it under the server-dialog tag in one transaction, and stores the commit
     * result as its back stack id.
     */
    public final void showServerDialog() {
        ServerSelectionDialog dialog = serverSelectionDialog;
        // Already added
        if (dialog.host != null && dialog.added) {
            return;
        }
        FragmentStack fragmentStack = fragmentController.host.fragmentManager;
        FragmentStackTransaction fragmentTransaction = new FragmentStackTransaction(fragmentStack);
        fragmentTransaction.remove(serverSelectionDialog);
        dialog.dismissed = false;
        dialog.shownByMe = true;
        fragmentTransaction.addOp(0, dialog, Constants.TAG_SERVER_DIALOG, 1);
        dialog.viewDestroyed = false;
        dialog.backStackId = fragmentTransaction.commitInternal(false);
    }

    /**
     * Stars one to three open the feedback path through RatingClickListener, while stars four and
     * five and the remaining buttons use RatingButtonListener.
     */
    public final void showRatingDialog() {
        if (ratingDialog == null) {
            ratingDialog = new RatingDialogHelper(this);
        }
        RatingDialogHelper helper = ratingDialog;
        View contentView = helper.contentView;
        View rateLayout = contentView.findViewById(R.id.rateLayout);
        View feedbackLayout = contentView.findViewById(R.id.feedbackLayout);
        View doneLayout = contentView.findViewById(R.id.doneLayout);
        EditText feedbackEditText = contentView.findViewById(R.id.feedbackEditText);
        contentView.findViewById(R.id.star_1).setOnClickListener(new RatingClickListener(helper, rateLayout, feedbackLayout, feedbackEditText, 0));
        contentView.findViewById(R.id.star_2).setOnClickListener(new RatingClickListener(helper, rateLayout, feedbackLayout, feedbackEditText, 1));
        contentView.findViewById(R.id.star_3).setOnClickListener(new RatingClickListener(helper, rateLayout, feedbackLayout, feedbackEditText, 2));
        contentView.findViewById(R.id.star_4).setOnClickListener(new RatingButtonListener(helper, 0));
        contentView.findViewById(R.id.star_5).setOnClickListener(new RatingButtonListener(helper, 1));
        contentView.findViewById(R.id.notNowBtn).setOnClickListener(new RatingButtonListener(helper, 2));
        contentView.findViewById(R.id.sendFeedbackBtn).setOnClickListener(new RatingClickListener(helper, feedbackEditText, feedbackLayout, doneLayout));
        contentView.findViewById(R.id.notNowFeedbackBtn).setOnClickListener(new RatingButtonListener(helper, 3));
        contentView.findViewById(R.id.doneBtn).setOnClickListener(new RatingButtonListener(helper, 4));
        helper.dialog.setCancelable(false);
        helper.dialog.show();
        // Saves the show time as the new last-rate time, then reports the showing to the API
        // without acting on the result.
        PrefsManager helperPrefs = helper.prefs;
        long currentTimeMillis = System.currentTimeMillis();
        helperPrefs.preferences.edit().putLong(Constants.KEY_LAST_RATE_TIME, currentTimeMillis).apply();
        helper.api.reportRatingShown(helper.prefs.getDeviceId()).enqueue(new NoOpCallback(0));
    }

    /**
     * Unlike the error path in setConnectionState, a failure to start the service is not caught
     * here and reaches the caller.
     */
    public final void sendServiceAction(String action) {
        Intent serviceIntent = new Intent(QuataNexMainActivity.this, QuataNexVpnBaseService.class);
        serviceIntent.setAction(action);
        ContextCompatHelper.startService(QuataNexMainActivity.this, serviceIntent);
    }

    /**
     * While the connection is active, a tap may show a prompt and then always disconnects;
     * otherwise it starts the permission flow.
     */
    public final void onConnectClicked() {
        if (connectionManager.isActive()) {
            if (connectionManager.isEligibleForPrompt()) {
                // 259,200,000 ms is three days and 432,000,000 ms is five. A prompt needs the
                // rate-pending flag plus both gaps: for example, a rating four days ago and a
                // share six days ago qualify.
                final boolean shouldShowRateDialog = prefs.preferences.getBoolean(Constants.KEY_RATE_PENDING, false)
                        && (System.currentTimeMillis() - prefs.preferences.getLong(Constants.KEY_LAST_RATE_TIME, 0L)) >= 259_200_000L;

                final boolean shouldShowSharedialog = (System.currentTimeMillis()
                        - prefs.preferences.getLong(Constants.KEY_LAST_SHARE_TIME, 0L)) >= 432_000_000L;

                // When both time gaps and the pending flag hold, the stored show-share flag picks
                // the share dialog or the rating dialog.
                if (shouldShowRateDialog && shouldShowSharedialog) {

                    if (prefs.preferences.getBoolean(Constants.KEY_SHOW_SHARE, false)) {
                        View mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
                        AlertDialogBuilder builder = new AlertDialogBuilder(this);
                        builder.setView(mDialogView);
                        AppDialog dialog = builder.show();
                        dialog.setCancelable(false);

                        mDialogView.findViewById(R.id.notNowBtn).setOnClickListener(new SimpleClickListener(3, dialog));

                        mDialogView.findViewById(R.id.shareBtn).setOnClickListener(new DialogClickListener(this, dialog, 0));
                    } else {
                        showRatingDialog();
                    }

                    // Alternate between the share and the rating prompt
                    final boolean isEnabled = !prefs.preferences.getBoolean(Constants.KEY_SHOW_SHARE, false);
                    // The flag is inverted after each prompt, so share and rating prompts
                    // alternate. The pending flag is then cleared, and no prompt appears until it
                    // is set true again.
                    prefs.preferences.edit().putBoolean(Constants.KEY_SHOW_SHARE, isEnabled).apply();
                    prefs.preferences.edit().putBoolean(Constants.KEY_RATE_PENDING, false).apply();
                }
            }
            // The disconnect request goes out whether or not a prompt was shown, and the screen
            // switches to disconnected right away.
            sendServiceAction("AURWR");
            setConnectionState(ConnectionState.DISCONNECTED);
        } else {
            requestVpnPermission();
        }
    }
}
