package com.kakao.topkber.model.bean;

/**
 * Body type of POST v1/demand/add. No screen makes that call; the demands are posted as maps to
 * the v1/preference/* calls instead.
 */
public class NewDemand {
}
