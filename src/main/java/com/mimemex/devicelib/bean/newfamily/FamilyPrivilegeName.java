/*
 * Package-private constant module names, usable only within newfamily; priv.family-room matches
 * CalcModulePrivilegeSum's sample.
 */
package com.mimemex.devicelib.bean.newfamily;

interface FamilyPrivilegeName {

	String PRIVILEGE_FAMILY = "priv.family";             //家庭权限

	String PRIVILEGE_FAMILY_MEMBER = "priv.family-member";     //家庭成员权限

	String PRIVILEGE_FAMILY_DEVICE = "priv.family-device";     //家庭设备权限

	String PRIVILEGE_FAMILY_SCENE = "priv.family-scene";      //家庭情景权限

	String PRIVILEGE_FAMILY_ROOM = "priv.family-room";       //家庭房间权限
}
