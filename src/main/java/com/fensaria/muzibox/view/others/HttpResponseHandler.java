package com.fensaria.muzibox.view.others;

import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.WalletInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 繼承HttpOnRequestListener，用來接收MUZIBOX API執行指令的結果資訊<br />
 * 此處只會執行CodecRegistry.decode()得到產品的完整資訊
 * 
 */
final class HttpResponseHandler implements HttpOnRequestListener
{
	private OthersPage1 page; //隸屬頁面

	/**
	 * constructor
	 * 
	 * @param page			隸屬頁面
	 */
	HttpResponseHandler( OthersPage1 page ) { this.page = page; }

	/**
	 * 當MUZIBOX API執行完成後，會自動呼叫到此處
	 * 
	 * @param result		回傳結果的訊息
	 * @param command		註冊的指令
	 * @param data			回傳的資料
	 */
	@Override
	public final void RequestCompleted( int result, String command, String data )
	{
		page.logger.log( "JSONDATA:" + data ); //印出得到的JSON資料

		List<String> cmds = new ArrayList<String>( ); //將註冊的指令存放在執行緒不安全的List裡
		cmds.add( "recordMbMarket" );

		// indexOf returns -1 for any command not in the list, which falls through to default.
		int resultIndex = cmds.indexOf( command ); //將註冊的指令序號取出

		Message msg = new Message( ); //新增一個訊息給Handler用
		// Defaults to 2 (failure), so a negative result, an unknown command or an empty list all
		// report failure.
		msg.what = 2;

		if( result >= 0 ) { //當MUZIBOX API回傳OK的訊息
			switch( resultIndex ) { //根據指令來執行相關的解析指令
				case 0: { //記錄MUZIBOX API的取得上架資訊指令
					//將取得的JSON資料解析成List
					List jsons = CodecRegistry.decode( page.platform.Cmd.recordMbMarketAction, data );
					// Only a non-empty list counts as success; only its first element is used.
					if( jsons.size( ) > 0 ) { //當List存在
						page.walletInfo = ( WalletInfo )jsons.get( 0 ); //將第一個元素轉型成為上架透析資訊
						msg.what = 1; //將欲回傳給Handler的訊息記錄為OK
					}
					break;
				}
				default:
					break;
			}
		}

		// A message is always sent, even on failure, so the handler can always clear the loading
		// view.
		page.serverHandler.sendMessage( msg ); //將資訊回傳給Handler
	}
}
