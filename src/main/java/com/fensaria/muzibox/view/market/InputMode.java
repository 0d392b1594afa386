package com.fensaria.muzibox.view.market;

/**
 * Ordinals are passed to submitExchange as inputNum, so the order matters: PASSWORD=1,
 * CREATEBAND=2, VABAND=3.
 */
enum InputMode{
	NORMAL,     //一般項目
	PASSWORD,   //修改密碼項目
	CREATEBAND, //創建樂團項目
	VABAND
}
