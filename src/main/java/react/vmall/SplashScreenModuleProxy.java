/*
 * Meets the splash screen proxy contract with no behaviour: creation, show and hide all do
 * nothing.
 */
package react.vmall;

import com.mimemex.shoprnmanager.inter.ISplashScreenModuleProxy;

public class SplashScreenModuleProxy extends ISplashScreenModuleProxy {

    @Override
    public void onModuleCreated() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
