package com.cyritro.smart.counseling.data;

import java.util.ArrayList;

/**
 * 위비봇(AI) 상담 분류 목록 응답 (Gson 으로 읽는다): 분류마다 같은 순번의 값을 각 목록에 담는다.
 */
public class AiCategoryData {
	public String INNER_ID;
	public String USER;
	public String CHANNEL_ID;
	public Result WIBEE_TALK_RESULT;

	public static class Result {
		public ArrayList<String> cs_ai_category_id;
		public ArrayList<String> cs_ai_category_text;
		public ArrayList<String> cs_node_id;
		public ArrayList<String> cs_node_name;
		public ArrayList<String> cs_ai_use_state;
	}
}
