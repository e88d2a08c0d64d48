package com.melrevik.wibeetalk.domains;

public class PackageItemInfo {
}
