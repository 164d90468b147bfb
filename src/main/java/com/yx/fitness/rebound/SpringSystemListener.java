package com.yx.fitness.rebound;

/**
 * Called around each integration pass of a BaseSpringSystem.
 */
public interface SpringSystemListener {

    void onBeforeIntegrate(BaseSpringSystem baseSpringSystem);

    void onAfterIntegrate(BaseSpringSystem baseSpringSystem);

}
