package com.mimemex.devicelib.bean;

/**
 * One property result of a viot rpc call (viotRpc).
 */
public class Spec {
}
