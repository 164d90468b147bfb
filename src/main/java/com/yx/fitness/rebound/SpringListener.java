/*
 * Callback contract for a rebound Spring: update, coming to rest, activation and end-state change.
 */
package com.yx.fitness.rebound;

import com.facebook.rebound.Spring;

public interface SpringListener {

    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);

}
