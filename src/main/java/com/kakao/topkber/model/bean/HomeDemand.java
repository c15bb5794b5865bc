package com.kakao.topkber.model.bean;

/**
 * Payload type of v1/demand/getHomePage (the user's latest buy demand for the home page). No
 * screen makes that call, so no field of it is read.
 */
public class HomeDemand {
}
