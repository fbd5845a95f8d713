// Stand-in for the ad SDK's type of this name (no ad service is reached): a marker that the
// mediation listeners b and c implement.
package com.google.android.gms.internal;

public interface zzat {}
