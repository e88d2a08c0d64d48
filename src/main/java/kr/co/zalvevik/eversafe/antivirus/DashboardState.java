/*
 * Enumerates the dashboard screens, each with an integer code and optional title and description
 * text. fromCode maps a code back to its constant and returns e_undefined for any code that no
 * constant carries.
 */
package kr.co.zalvevik.eversafe.antivirus;

public enum DashboardState {
	
	e_undefined(-1, null, null),    // 기본,
	e_threat(0, null, null),    // osThreat, loss
	e_virus(1, "진단 내역", "검출된 유해요소입니다."),    // 진단 내역,
	e_white(2, "허용된 항목", "사용자가 이 기기에서 실행하도록 허용한 항목입니다.");    // 허용 목록
	
	public final int code;
	public final String title;
	public final String description;
	
	
	DashboardState(int code, String title, String description) {
		this.code = code;
		this.title = title;
		this.description = description;
	}
	
	
	public static DashboardState fromCode(int code) {
		for (DashboardState state : values()) {
			if (state.code == code)
				return state;
		}
		return DashboardState.e_undefined;
	}
}
