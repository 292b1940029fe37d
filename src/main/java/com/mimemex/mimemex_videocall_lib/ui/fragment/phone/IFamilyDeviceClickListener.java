/*
 * Contract through which a device list reports open, gather and call actions and asks for toast
 * text.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import java.util.ArrayList;

public interface IFamilyDeviceClickListener
{
    void onOpenClick(String did);
    void onGatherClick(String did);
    void callSomeOne(ArrayList<String> deviceIds);
    void OnShowCustomToast(String text);
}
