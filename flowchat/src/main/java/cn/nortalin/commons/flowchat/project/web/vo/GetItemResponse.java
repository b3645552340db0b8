/*
 * Empty response type with no fields or behavior yet.
 */
package cn.nortalin.commons.flowchat.project.web.vo;

public class GetItemResponse {

}
