package com.kakao.topkber.model.bean;

/**
 * Payload type of v1/delegation/get/{userId}. No screen makes that call, so no field of it is
 * read.
 */
public class DelegationInfo {
}
