package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

/**
 * 上报单笔操作记录的jsondata
 * 
 */
public class SendCLSReadsData extends CJsonData {
}
