/*
 * Response type for an item; it declares no fields.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

public class GetItemResponse {
}
