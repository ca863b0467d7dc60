/*
 * BaseRequest subclass that adds nothing, so handleResponse stays the inherited no-op.
 */
package com.fenmera.vcd.api;

import com.fenmera.vcd.base.BaseRequest;

public class JsonResponseHandler extends BaseRequest {

}
