/*
 * Builds a TeacherIntruduceData from the task's JSON string, copies the task tag onto it, and
 * stores it as the task result so callers can read it.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class TeacherIntruduceTask extends JsonDataTask<TeacherIntruduceData> {
	@Override
	public final void parse() {
        String tagString = getTag();
        String jsonString = getJsonString();
        TeacherIntruduceData teacherIntruduceData = new TeacherIntruduceData(jsonString);
        teacherIntruduceData.setDataTag(tagString);
        setResult(teacherIntruduceData);
	}

}
