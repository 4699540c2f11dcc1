// Stand-in for Google Play services' task listener (play-services-tasks).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
