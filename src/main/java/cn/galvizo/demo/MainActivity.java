/*
 * A demo activity that connects to the data service and, once connected, posts a fixed byte body
 * and shows a toast for each callback.
 */
package cn.galvizo.demo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.galvizo.HostManager;
import cn.galvizo.RequestParams;
import cn.galvizo.dataservice.DataServiceConnector;
import cn.galvizo.dataservice.RequestHandler;
import cn.galvizo.newer.R;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_bar_title_view);

        // The application context is stored in the static connector, so the binding does not hold
        // this activity.
        DataServiceConnector.connect(getApplicationContext(), new DataServiceConnector.ResultCallback() {

            @Override
            public void onConnected() {
                //建立请求
                RequestParams requestParams = new RequestParams();
                requestParams.rawBody = "sdfasdf".getBytes();

                // Replaces the shared API host list for the whole process before the request is
                // sent.
                HostManager.apiHosts = new String[]{
                        "a-----------1",
                        "b-----------2",
                        "c-----------3",
                        "c-----------4",
                        "e-----------5",
                        "http://www.baidu.com/",
                };
                // instance is set before binding starts, so it is present when onConnected runs.
                DataServiceConnector.instance.post("http://www.bai111m/",requestParams,new RequestHandler() {
                    @Override
                    public void onStart() {
                        // The handler was created on the main thread inside onConnected, so toasts
                        // can be shown directly.
                        Toast.makeText(MainActivity.this,"---onStart---",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The response bytes come from the rawData field that ReplyCallback puts
                        // back into "param".
                        RequestParams params = bundle.getParcelable("param");
                        Toast.makeText(MainActivity.this,"---onSuccess---" + new String(params.rawData),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        Toast.makeText(MainActivity.this,"---onFinish---",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        Toast.makeText(MainActivity.this,"---onError---",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
