// Stand-in for the Skeleton library (com.ethanhua:skeleton, not served): a placeholder screen shown over a view until hide().
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
