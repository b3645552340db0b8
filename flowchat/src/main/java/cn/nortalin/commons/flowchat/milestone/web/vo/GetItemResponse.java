/*
 * Empty response type for an item request; it declares no fields.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

public class GetItemResponse {
}
