/*
 * Shared string and number values, never instantiated.
 */
package org;

/**
 * Preference keys, intent extras and fixed values shared by the app's components. Keys that are
 * written under one name and read under another hold the same value.
 */
public final class Constants {
    public static final String PREFS_NAME = "quatanex_prefs";

    public static final String CONNECTED_CHANNEL_ID = "quatanex_connected";
    public static final String DISCONNECTED_CHANNEL_ID = "quatanex_disconnected";
    /**
     * Together these name a hidden platform class and its static method that returns the current
     * process name.
     */
    public static final String PROCESS_CLASS = "android.app.ActivityThread";
    public static final String PROCESS_METHOD = "currentProcessName";
    public static final String WORK_NAME = "quatanex_usage_check";
    public static final String DATABASE_NAME = "quatanex.db";

    // The API the app talks to; a setting (system property) points it at another host.
    public static final String API_BASE_URL_PROPERTY = "quatanex.api.url";
    /**
     * Used when the system property above is unset; ApiClient reads it only when it builds its
     * single instance.
     */
    public static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8787/";
    /** Base URL of a server's own API, formatted with the server's address. */
    public static final String BASE_URL_FORMAT = "http://%s:8787/";

    /**
     * Same string as EXTRA_DEVICE_ID below, although one is a preference key and the other an
     * intent extra.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String OLD_DEVICE_ID = "old_device_id";
    public static final String USER_TOKEN = "user_token";
    /**
     * An alias holds its base key's string, so renaming a base key renames every alias too, and
     * values stored under the old string are no longer found.
     */
    public static final String KEY_TOKEN = USER_TOKEN;
    public static final String REFERRER = "referrer";
    public static final String SERVERS = "servers";
    public static final String LAST_SERVER = "last_server";
    public static final String KEY_SERVER_ID = LAST_SERVER;
    public static final String LAST_SERVER_NAME = "last_server_name";
    public static final String KEY_SERVER_NAME = LAST_SERVER_NAME;
    /**
     * A third name for the last-server-name key, so a name written through KEY_SERVER_NAME, as the
     * server picker does, is read back here.
     */
    public static final String LOCATION_KEY = LAST_SERVER_NAME;
    public static final String LAST_CONNECTION_TIME = "last_connection_time";
    public static final String KEY_CONNECTED_AT = LAST_CONNECTION_TIME;
    public static final String LAST_USAGE_CHECK = "last_usage_check";
    public static final String CONFIG_TYPE = "config_type";
    /**
     * Start of per-server config keys; the rest of the key is added where it is used.
     */
    public static final String SERVER_CONFIG_PREFIX = "server_config_";
    public static final String WIREGUARD_PRIVATE_KEY = "wireguard_private_key";
    public static final String WIREGUARD_PUBLIC_KEY = "wireguard_public_key";
    public static final String ROOTED_DEVICE = "rooted_device";
    public static final String XR_SERVICE_ENABLED = "xr_service_enabled";
    /**
     * These five keys are bound to checkboxes by the settings screen, in the order of its KEYS
     * array, which also holds their defaults.
     */
    public static final String VIBRATE_ON_CONNECT = "vibrate_on_connect";
    public static final String EXCLUDE_LOCAL_NETWORKS = "exclude_local_networks";
    public static final String AUTO_SHIFT_SERVER_TYPES = "auto_shift_server_types";
    public static final String PER_APP_ENABLED = "per_app_enabled";
    public static final String ALLOW_LIST_MODE = "allow_list_mode";
    /**
     * Set to true by the policy dialog's agree button before the screen is recreated.
     */
    public static final String KEY_POLICY_ACCEPTED = "policy_accepted";
    public static final String KEY_LAST_RATE_TIME = "last_rate_time";
    /**
     * Set to true by the traffic-rate runnable on the first sample of each connection.
     */
    public static final String KEY_RATE_PENDING = "rate_pending";
    public static final String KEY_LAST_SHARE_TIME = "last_share_time";
    public static final String KEY_SHOW_SHARE = "show_share";

    public static final String EXTRA_REQUEST_PERMISSION = "request_permission";
    /**
     * Same string as EXTRA_REQUEST_PERMISSION, so either name reads the same extra.
     */
    public static final String EXTRA_CONNECT = EXTRA_REQUEST_PERMISSION;
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String XRAY_EXCLUDE = "xray_exclude";
    public static final String XRAY_INCLUDE = "xray_include";
    public static final String XRAY_APP_POLICY = "xray_app_policy";
    public static final String XRAY_LOCAL_DNS = "xray_local_dns";
    public static final String XRAY_MUX_DNS = "xray_mux_dns";

    public static final String TAG_SERVER_DIALOG = "server_dialog";
    public static final String VERSION_FORMAT = "Version %s";

    // WireGuard config reply fields and tunnel values.
    public static final String CONFIG_ADDRESS = "address";
    public static final String CONFIG_ENDPOINT = "endpoint";
    public static final String CONFIG_PUBLIC_KEY = "public_key";
    /**
     * Together with EXTRA_ALLOWED_IPS this routes all IPv4 and IPv6 traffic into the tunnel.
     */
    public static final String DEFAULT_ALLOWED_IPS = "0.0.0.0/0";
    public static final String EXTRA_ALLOWED_IPS = "::/0";
    /**
     * One string with two servers separated by a comma and a space, not an array.
     */
    public static final String DNS_SERVERS = "1.1.1.1, 8.8.8.8";

    // XRay tunnel and the tun2socks process.
    public static final String V2RAY_ASSETS_DIR = "assets";
    /**
     * The tunnel interface's own address; NETIF_IPADDR below is a different address in the same
     * range, the one tun2socks takes for itself.
     */
    public static final String TUNNEL_ADDRESS = "10.10.14.1";
    public static final String DEFAULT_ROUTE = "0.0.0.0/0";
    public static final String DNS_SERVER = "1.1.1.1";
    public static final String TUN2SOCKS_BINARY = "libtun2socks.so";
    public static final String NETIF_IPADDR_ARG = "--netif-ipaddr";
    public static final String NETIF_IPADDR = "10.10.14.2";
    public static final String NETIF_NETMASK_ARG = "--netif-netmask";
    public static final String SOCKS_SERVER_ARG = "--socks-server-addr";
    /**
     * An int, so it must be joined with a host before it is passed after SOCKS_SERVER_ARG.
     */
    public static final int SOCKS_PORT = 10808;
    public static final String TUNMTU_ARG = "--tunmtu";
    public static final String SOCK_PATH_ARG = "--sock-path";
    public static final String SOCK_PATH = "sock_path";
    public static final String UDP_RELAY_ARG = "--enable-udprelay";
    public static final String LOG_LEVEL_ARG = "--loglevel";
    public static final String LOG_LEVEL = "notice";

    /**
     * The private constructor stops any instance from being made.
     */
    private Constants() {
    }
    public static final String PUSH_TOKEN = "push_token";
}
