// Stand-in for the New Relic Android agent (not served by Maven Central).
package com.newrelic.agent.android.tracing;

public class Trace {
}
