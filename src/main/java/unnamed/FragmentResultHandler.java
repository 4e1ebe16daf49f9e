/*
 * Delivers the results of permission, activity and intent-sender launches, with type choosing
 * which: 0 for permissions, 1 for activity results and any other value for intent senders. Each
 * result takes one launch record from the coordinator's queue and finds the requesting fragment by
 * the record's who string. A warning is logged when no record is queued or no fragment has that
 * who.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public final class FragmentResultHandler implements ResultCallback {
    public final int type;
    public final FragmentCoordinator manager;

    public FragmentResultHandler(FragmentCoordinator manager, int i) {
        this.type = i;
        this.manager = manager;
    }

    @Override
    public final void onResult(Object obj) {
        String string;
        HostedFragment fragment;
        switch (type) {
            case 0: {
                Map map = (Map) obj;
                // Keys and values come from the same map, so both follow its iteration order; each
                // true becomes 0 and each false -1, the platform's granted and denied codes, so
                // {CAMERA=true, MIC=false} gives [0, -1].
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList granted = new ArrayList(map.values());
                int[] grantResults = new int[granted.size()];
                for (int i = 0; i < granted.size(); i++) {
                    grantResults[i] = ((Boolean) granted.get(i)).booleanValue() ? 0 : -1;
                }
                // Launch records are taken from the front of the queue, oldest first.
                FragmentLaunchRecord info = (FragmentLaunchRecord) manager.launchedFragments.pollFirst();
                if (info == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    return;
                }
                string = info.who;
                // The record is consumed even when no fragment matches, so it cannot be paired
                // with a later result.
                if (manager.fragmentStore.findByWho(string) != null) {
                } else {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + string);
                }
                return;
            }
            case 1: {
                ActivityOutcome result = (ActivityOutcome) obj;
                // Oldest first, like the permission and intent-sender branches.
                FragmentLaunchRecord info2 = (FragmentLaunchRecord) manager.launchedFragments.pollFirst();
                if (info2 == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                    return;
                }
                String who = info2.who;
                int requestCode = info2.requestCode;
                fragment = manager.fragmentStore.findByWho(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    return;
                }
                // Passes the request code saved at launch time together with the outcome's result
                // code and data.
                fragment.deliverActivityResult(requestCode, result.resultCode, result.data);
                return;
            }
            // Any type other than 0 or 1 lands here.
            default: {
                ActivityOutcome result2 = (ActivityOutcome) obj;
                FragmentLaunchRecord info3 = (FragmentLaunchRecord) manager.launchedFragments.pollFirst();
                if (info3 == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                    return;
                }
                String who2 = info3.who;
                int requestCode2 = info3.requestCode;
                fragment = manager.fragmentStore.findByWho(who2);
                if (fragment == null) {
                    Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who2);
                    return;
                }
                fragment.deliverActivityResult(requestCode2, result2.resultCode, result2.data);
            }
        }
    }
}
