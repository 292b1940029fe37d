package com.mimemex.devicelib.bean;

/**
 * The account returned by the ms password login (login).
 */
public class MimemexUser {
}
