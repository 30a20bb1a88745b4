package com.smart.core.tools;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Tells a fragment when it really becomes visible to the user or stops being so: its user-visible
 * hint and its resumed state together, also for a fragment inside a parent fragment that is itself
 * a hidden page. The fragment forwards setUserVisibleHint, onActivityCreated, onResume and onPause
 * here and implements UserVisibleCallback.
 * <p>
 * A child made visible while its parent is not shown is held back (waiting): its hint is set back
 * to false, and when the parent becomes visible the waiting children are made visible; when the
 * parent goes away its visible children are hidden and wait again.
 */
public class FragmentUserVisibleController {

    private final Fragment fragment;
    private final UserVisibleCallback userVisibleCallback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback userVisibleCallback) {
        this.fragment = fragment;
        this.userVisibleCallback = userVisibleCallback;
    }

    /**
     * From onActivityCreated: a fragment whose parent is not shown waits for it.
     */
    public void activityCreated() {
        // The parent is only known once the fragment is attached, so a hint that was set to true
        // earlier is checked again here.
        if (fragment.getUserVisibleHint()) {
            Fragment parent = fragment.getParentFragment();
            if (parent != null && !parent.getUserVisibleHint()) {
                userVisibleCallback.setWaitingShowToUser(true);
                // The super call avoids running setUserVisibleHint of this controller again.
                userVisibleCallback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    /**
     * From onResume: a fragment meant to be seen becomes visible.
     */
    public void resume() {
        if (fragment.getUserVisibleHint()) {
            // true marks the change as coming from the lifecycle, not from a hint change.
            userVisibleCallback.onVisibleToUserChanged(true, true);
        }
    }

    /**
     * From onPause: a fragment that was seen stops being visible.
     */
    public void pause() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(false, true);
        }
    }

    /**
     * From setUserVisibleHint (after the fragment's super call).
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parent = fragment.getParentFragment();
        // Returning here means a held-back child neither reports itself visible nor shows its own
        // children.
        if (isVisibleToUser && parent != null && !parent.getUserVisibleHint()) {
            userVisibleCallback.setWaitingShowToUser(true);
            userVisibleCallback.callSuperSetUserVisibleHint(false);
            return;
        }

        // A hint change before onResume reports nothing; resume() reports it later.
        if (fragment.isResumed()) {
            userVisibleCallback.onVisibleToUserChanged(isVisibleToUser, false);
        }

        // The child fragment manager can only be used while the fragment is attached to a host.
        if (fragment.getActivity() != null && fragment.getHost() != null) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            if (children == null) {
                return;
            }
            for (Fragment child : children) {
                if (!(child instanceof UserVisibleCallback)) {
                    continue;
                }
                UserVisibleCallback callback = (UserVisibleCallback) child;
                if (isVisibleToUser) {
                    if (callback.isWaitingShowToUser()) {
                        callback.setWaitingShowToUser(false);
                        // Goes through the child's own setUserVisibleHint, so its controller runs
                        // and passes the change on to grandchildren.
                        child.setUserVisibleHint(true);
                    }
                } else if (child.getUserVisibleHint()) {
                    // Marked waiting before it is hidden, so showing the parent again brings back
                    // exactly the children that were visible.
                    callback.setWaitingShowToUser(true);
                    child.setUserVisibleHint(false);
                }
            }
        }
    }

    /**
     * Whether the fragment is resumed and meant to be seen.
     */
    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    /**
     * Implemented by the fragment that uses the controller.
     */
    public interface UserVisibleCallback {

        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        /** Calls the fragment's super.setUserVisibleHint, bypassing its own override. */
        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        /**
         * invokeInResumeOrPause is true from resume()/pause() and false from a hint change.
         */
        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
