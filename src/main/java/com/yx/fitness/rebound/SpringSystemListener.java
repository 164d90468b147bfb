/*
 * Callback pair that receives the rebound BaseSpringSystem before and after integration.
 */
package com.yx.fitness.rebound;

import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {

    void onBeforeIntegrate(BaseSpringSystem baseSpringSystem);

    void onAfterIntegrate(BaseSpringSystem baseSpringSystem);

}
