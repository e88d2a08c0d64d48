package com.melrevik.wibeetalk.domains;

public class RecommendEmoticonInfo {
}
