package com.melrevik.wibeetalk.userobject;

/**
 * The user manager under the name some screens use; getInstance() is UserManager's one instance.
 */
public class UserInfoManager extends UserManager {
}
