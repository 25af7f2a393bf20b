/*
 * Fragment base class that keeps its host as fullScreenAdListener when attached, for subclasses to
 * call, and holds a Trace set through _nr_setTrace.
 */
package com.android.inputmethod.compat.stylish;

import android.app.Fragment;
import android.content.Context;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

public class BaseFragment extends Fragment implements TraceFieldInterface {
    private static final String TAG = "BaseFragment";
    public Trace _nr_trace;
    public FullScreenAdListener fullScreenAdListener;

    public void _nr_setTrace(Trace trace) {
        this._nr_trace = trace;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseActivity host is accepted, and any other context throws ClassCastException.
        // The listener stays null until an attach succeeds.
        if (context instanceof BaseActivity) {
            this.fullScreenAdListener = (FullScreenAdListener) context;
            return;
        }
        throw new ClassCastException(context.toString() + " must implement FullScreenAdListener");
    }
}
