package com.cyritro.smart.counseling.data;

public class TalkMessage {
}
