package com.td.framework.model.bean;

/**
 * description ：服务端只返回 {code, message}（有时带 data）的结果
 */
public class CodeMsgModel extends BaseDataModel<Object> {
}
