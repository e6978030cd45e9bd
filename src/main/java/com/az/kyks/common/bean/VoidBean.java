package com.az.kyks.common.bean;

/**
 *   描述:占位的bean
 */

public class VoidBean {

}
