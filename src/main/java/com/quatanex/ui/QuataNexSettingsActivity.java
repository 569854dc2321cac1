/*
 * Lets the user set what the VPN service reads, and saves every change the moment it is made. Five
 * checkboxes are tied to boolean preferences. A radio group sets the config type. Two lists are
 * backed by database tables: installed apps, through the split-app DAO, and excluded IPs, through
 * the exclude-IP DAO. The IP list is rebuilt from the table on every change. The app list is built
 * only once, so that its own writes do not add its rows again.
 */
package com.quatanex.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.databinding.ViewDataBinding;
import com.quatanex.QuataNexApplication;
import com.quatanex.R;
import com.quatanex.database.AppDatabase;
import java.util.List;
import org.Constants;
import org.ExcludeIpDao;
import org.ItemSecondaryHolderExcludeIpsBinding;
import org.ItemSplitappBinding;
import org.PrefsManager;
import org.SplitAppDao;

/** Sets what the VPN service reads. */
public class QuataNexSettingsActivity extends Activity {
    /**
     * KEYS, BOXES and DEFAULTS are parallel arrays read with the same index, so all three must
     * keep the same length and order. For example, index 1 pairs EXCLUDE_LOCAL_NETWORKS with
     * R.id.excludeLocal and the default false.
     */
    static final String[] KEYS = {Constants.VIBRATE_ON_CONNECT, Constants.EXCLUDE_LOCAL_NETWORKS,
            Constants.AUTO_SHIFT_SERVER_TYPES, Constants.PER_APP_ENABLED, Constants.ALLOW_LIST_MODE};
    static final int[] BOXES = {R.id.vibrate, R.id.excludeLocal, R.id.autoShift, R.id.perApp, R.id.allowList};
    // As the service reads them: vibrate and auto shift are on until turned off.
    static final boolean[] DEFAULTS = {true, false, true, false, false};

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_settings);
        // Checkbox keys are read and written on the raw preferences field, while the config type
        // goes through PrefsManager's own getter and setter.
        PrefsManager prefs = new PrefsManager(this, 1);
        SharedPreferences p = prefs.preferences;
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            CheckBox box = findViewById(BOXES[i]);
            // The default is used only while the key has never been written; after the first
            // toggle the stored value is shown.
            box.setChecked(p.getBoolean(key, DEFAULTS[i]));
            // key is a per-iteration local, so each lambda writes its own setting; apply() updates
            // the preferences in memory at once and writes to disk in the background.
            box.setOnCheckedChangeListener((b, on) -> p.edit().putBoolean(key, on).apply());
        }
        RadioGroup protocol = findViewById(R.id.protocol);
        // A stored type of 0 checks WireGuard and any other value checks Xray; a change writes 0
        // for WireGuard and 1 for every other button.
        protocol.check(prefs.getConfigType() == 0 ? R.id.wireguard : R.id.xray);
        protocol.setOnCheckedChangeListener((g, id) -> prefs.setConfigType(id == R.id.wireguard ? 0 : 1));

        AppDatabase db = QuataNexApplication.instance.database;
        SplitAppDao apps = db.splitAppDao();
        LinearLayout appList = findViewById(R.id.appList);
        PackageManager pm = getPackageManager();
        // Rows are built once, on the first list.
        apps.getAll().observe(this, saved -> {
            // Each checkbox toggle inserts or deletes a row, and that fires this observer again;
            // without the guard, every toggle would append all the app rows a second time.
            if (appList.getChildCount() > 0) return;
            // Flags 0 lists every installed application, system ones included, and each icon and
            // label is loaded here on the main thread.
            for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                ItemSplitappBinding row = (ItemSplitappBinding) ViewDataBinding.inflate(getLayoutInflater(), R.layout.item_splitapp, appList);
                row.icon.setImageDrawable(app.loadIcon(pm));
                row.check.setText(app.loadLabel(pm));
                // saved is the table's list of package names; a row starts checked when its
                // package name is in that list.
                row.check.setChecked(((List) saved).contains(app.packageName));
                row.check.setOnCheckedChangeListener((b, on) -> {
                    // The table holds the selection, keyed by package name: checking inserts the
                    // name and unchecking deletes it.
                    if (on) apps.insert(app.packageName); else apps.delete(app.packageName);
                });
                appList.addView(row.root);
            }
        });

        ExcludeIpDao ips = db.excludeIpDao();
        LinearLayout ipList = findViewById(R.id.ipList);
        EditText input = findViewById(R.id.ipInput);
        findViewById(R.id.addIp).setOnClickListener(v -> {
            // Input is trimmed and blank input is not stored, but the field is cleared in both
            // cases; the text is not checked for address format.
            String ip = input.getText().toString().trim();
            if (!ip.isEmpty()) ips.insert(ip);
            input.setText("");
        });
        // The rows follow the table.
        ips.getAll().observe(this, saved -> {
            // Every change to exclude_ips clears the list and builds it again from the full table.
            ipList.removeAllViews();
            for (Object ip : (List) saved) {
                ItemSecondaryHolderExcludeIpsBinding row = (ItemSecondaryHolderExcludeIpsBinding) ViewDataBinding.inflate(getLayoutInflater(), R.layout.item_secondary_holder_exclude_ips, ipList);
                row.ip.setText((String) ip);
                // Remove only deletes the value from the table; its row goes away when the
                // observer above rebuilds the list.
                row.remove.setOnClickListener(v -> ips.delete((String) ip));
                ipList.addView(row.root);
            }
        });
    }
}
