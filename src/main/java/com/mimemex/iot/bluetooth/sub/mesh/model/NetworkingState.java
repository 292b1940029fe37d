package com.mimemex.iot.bluetooth.sub.mesh.model;

public enum NetworkingState {
    IDLE,
    WAITING,
    PROVISIONING,
    PROVISION_FAIL,
    BINDING,
    BIND_FAIL,
    BIND_SUCCESS,
    TIME_PUB_SETTING,
    TIME_PUB_SET_FAIL
}
