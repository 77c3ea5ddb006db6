package com.sdk.string;

public final class R {
	private R(){
		
	}
	public static final class string {
		private string(){
			
		}
        //获取辅助码模型
        
        public final static int cn_yc_update_title = 0x7f0302d0;//提示框 - 标题 
        public final static int cn_yc_update_desc = 0x7f0302ca;//提示框 - 正常情况下的提示内容 
        public final static int cn_yc_update_working = 0x7f0302d1;//升级任务执行中 
        public final static int cn_yc_update_autoupdate_failed = 0x7f0302c6; //检查自动更新失败 
        public final static int cn_yc_update_opentype = 0x7f0302cf;//打开文件最初，提示用户 
        public final static int cn_yc_update_button1 = 0x7f0302c7;//提示框 - 按钮内容 - 确定
        public final static int cn_yc_update_button2 = 0x7f0302c8;//提示框 - 按钮内容 - 取消
        public final static int cn_yc_update_error_button1 = 0x7f0302cc;//提示框 - 出错时的重试按钮 
        public final static int cn_yc_update_error_button2 = 0x7f0302cd;//提示框 - 出错时的不安装按钮 
        public final static int cn_yc_update_connected_timeout = 0x7f0302c9;//连接超时
        public final static int  cn_yc_update_download_url_error = 0x7f0302cb;//下载的URL错误 
        public final static int cn_yc_update_error_desc = 0x7f0302ce;//提示框 - 出错时的提示内容 
        public final static int cn_ed_text_hint = 0x7f03029c;//填写辅助码页面中EDITTEXT的提示信息 
        public final static int cn_ed_text_error = 0x7f03029b;//填写辅助码页面中，密码不正确提示信息
        public final static int cn_btn_cancel = 0x7f030290;//填写辅助码页面中，cancel的按钮 
        public final static int cn_btn_start = 0x7f030292;//填写辅助码页面中,start的按钮 
        public final static int cn_btn_check_msg_result = 0x7f030291;//hint信息弹框中的button "检查反馈邮件" 
        public final static int cn_mail = 0x7f0302a9;//建议反馈邮箱
        public final static int cn_network_title = 0x7f0302ac;//显示网络类型被禁用时的弹框标题
        public final static int cn_network_ok = 0x7f0302ab;// 本文在网络类型被禁用时弹框中对号按钮
        public final static int cn_no_network_msg = 0x7f0302ad;//没有网络信息
        public final static int cn_network_failed = 0x7f0302aa;//检测到网络禁用
        public final static int cn_update_success = 0x7f0302c5;// 在mainactivity中下载成功后显示并退出
        public final static int cn_update_failed = 0x7f0302c4; //在在mainactivity中下载失败后显示并退出 
        public final static int cn_update_desc = 0x7f0302c1;// 在download activity中终止时显示的文本
        public final static int cn_desc_1 = 0x7f030299;//请输入密码提示信息
        public final static int cn_check_index = 0x7f030293;//检测中信息： 检测进度 
        public final static int cn_check_result_title = 0x7f030294;//检测后正常时的标题
        public final static int cn_check_result_title1 = 0x7f030295;//检测后存在风险时的标题
        public final static int cn_look_result_title = 0x7f0302a8;//看门狗日志上传后的提示信息标题
        public final static int cn_update_error = 0x7f0302c3;//MainActivity 升级重试错误后终止
        
        public final static int cn_txt_result_e = 0x7f0302bf;//异常
        public final static int cn_txt_result_b = 0x7f0302be;//警告
        public final static int cn_txt_result_p = 0x7f0302c0;//正常
        public final static int cn_check_result_title_mys= 0x7f030296;//是否成功上传反作弊错误的标题
        public final static int cn_ed_text_hint_mys = 0x7f03029d;//反馈信息描述的文本编辑框的topHint
        public final static int cn_update_desc_mys = 0x7f0302c2;//升级失败后的信息提示
        
        //权限检测  cn_permission          
        public final static int cn_permission_tip_msg = 0x7f0302b9; //权限检测时提示信息文字
        public final static int cn_permission_tip_ok = 0x7f0302ba; //权限检测时提示信息确定按钮文字
        public final static int cn_permission_wait_msg = 0x7f0302bb;//权限检测时等待信息文字
        public final static int cn_permission_wait_open = 0x7f0302bd;//权限检测时等待信息确定按钮文字
        public final static int cn_permission_wait_no = 0x7f0302bc;//权限检测时等待信息取消按钮文字
        public final static int cn_permission_guide_msg_phone = 0x7f0302b7; // 获取权限提示文字
        public final static int cn_permission_guide_msg_sdcard = 0x7f0302b8;// 获取权限提示文字
        public final static int cn_permission_guide_exitGame = 0x7f0302b6; // 获取权限提示文字退出游戏按钮
        public final static int cn_permission_guide_agree = 0x7f0302b5;// 获取权限提示文字同意按钮
        
        //繁体中文
        
        public final static int tw_yc_update_title = 0x7f03061c;//提示框 - 標題 
        public final static int tw_yc_update_desc = 0x7f030616;//提示框 - 正常情況下的提示内容 
        public final static int tw_yc_update_working = 0x7f03061d;//升級任務執行中 
        public final static int tw_yc_update_autoupdate_failed = 0x7f030612; //檢查自動更新失敗 
        public final static int tw_yc_update_opentype = 0x7f03061b;//打開文件最初，提示用戶 
        public final static int tw_yc_update_button1 = 0x7f030613;//提示框 - 按鈕內容 - 確定
        public final static int tw_yc_update_button2 = 0x7f030614;//提示框 - 按鈕內容 - 取消
        public final static int tw_yc_update_error_button1 = 0x7f030618;//提示框 - 出錯時的重試按鈕 
        public final static int tw_yc_update_error_button2 = 0x7f030619;//提示框 - 出錯時的不安裝按鈕 
        public final static int tw_yc_update_connected_timeout = 0x7f030615;//連接超時
        public final static int  tw_yc_update_download_url_error = 0x7f030617;//下載的URL錯誤 
        public final static int tw_yc_update_error_desc = 0x7f03061a;//提示框 - 出錯時的提示内容 
        public final static int tw_ed_text_hint = 0x7f0305ea;//填寫輔助碼頁面中EDITTEXT的提示信息 
        public final static int tw_ed_text_error = 0x7f0305e9;//填寫輔助碼頁面中，密碼不正確提示信息
        public final static int tw_btn_cancel = 0x7f0305df;//填寫輔助碼頁面中，cancel的按鈕 
        public final static int tw_btn_start = 0x7f0305e1;//填寫輔助碼頁面中,start的按鈕 
        public final static int tw_btn_check_msg_result = 0x7f0305e0;//hint信息彈框中的button "檢查反饋郵件" 
        public final static int tw_mail = 0x7f0305f6;//建議反饋郵箱
        public final static int tw_network_title = 0x7f0305f9;//顯示網絡類型被禁用時的彈框標題
        public final static int tw_network_ok = 0x7f0305f8;// 本文在網絡類型被禁用時彈框中对钩按鈕
        public final static int tw_no_network_msg = 0x7f0305fa;//没有網絡信息
        public final static int tw_network_failed = 0x7f0305f7;//检测到網絡禁用
        public final static int tw_update_success = 0x7f030611;// 在mainactivity中下載成功後顯示並退出
        public final static int tw_update_failed = 0x7f030610; //在在mainactivity中下載失敗後顯示並退出 
        public final static int tw_update_desc = 0x7f03060e;// 在download activity中終止時顯示的文本
        public final static int tw_desc_1 = 0x7f0305e7;//請輸入密碼提示信息
        public final static int tw_check_index = 0x7f0305e2;//檢測中信息： 檢測進度 
        public final static int tw_check_result_title = 0x7f0305e3;//檢測後正常時的標題
        public final static int tw_check_result_title1 = 0x7f0305e4;//檢測後存在風險時的標題
        public final static int tw_look_result_title = 0x7f0305f5;//看門狗日志上傳後的提示信息標題
        public final static int tw_update_error = 0x7f03060f;//MainActivity 升級重试错误後终止
        
        public final static int tw_txt_result_e = 0x7f03060c;//異常
        public final static int tw_txt_result_b = 0x7f03060b;//警告
        public final static int tw_txt_result_p = 0x7f03060d;//正常
        
        //权限检测  tw_permission          
        public final static int tw_permission_tip_msg = 0x7f030606; //权限检测时提示信息文字
        public final static int tw_permission_tip_ok = 0x7f030607; //权限检测时提示信息确定按钮文字
        public final static int tw_permission_wait_msg = 0x7f030608;//权限检测时等待信息文字
        public final static int tw_permission_wait_open = 0x7f03060a;//权限检测时等待信息确定按钮文字
        public final static int tw_permission_wait_no = 0x7f030609;//权限检测时等待信息取消按钮文字
        public final static int tw_permission_guide_msg_phone = 0x7f030604; // 获取权限提示文字
        public final static int tw_permission_guide_msg_sdcard = 0x7f030605;// 获取权限提示文字
        public final static int tw_permission_guide_exitGame = 0x7f030603; // 获取权限提示文字退出游戏按钮
        public final static int tw_permission_guide_agree = 0x7f030602;// 获取权限提示文字同意按钮
        //韩文
        
        public final static int kr_yc_update_title = 0x7f03053e;//提示框 - 標題
        public final static int kr_yc_update_desc = 0x7f030538;//提示框 - 正常情況下的提示内容 
        public final static int kr_yc_update_working = 0x7f03053f;//升級任務執行中 
        public final static int kr_yc_update_autoupdate_failed = 0x7f030534; //檢查自動更新失敗 
        public final static int kr_yc_update_opentype = 0x7f03053d;//打開文件最初，提示用戶 
        public final static int kr_yc_update_button1 = 0x7f030535;//提示框 - 按鈕內容 - 確定
        public final static int kr_yc_update_button2 = 0x7f030536;//提示框 - 按鈕內容 - 取消
        public final static int kr_yc_update_error_button1 = 0x7f03053a;//提示框 - 出錯時的重試按鈕 
        public final static int kr_yc_update_error_button2 = 0x7f03053b;//提示框 - 出錯時的不安裝按鈕 
        public final static int kr_yc_update_connected_timeout = 0x7f030537;//連接超時
        public final static int  kr_yc_update_download_url_error = 0x7f030539;//下載的URL錯誤 
        public final static int kr_yc_update_error_desc = 0x7f03053c;//提示框 - 出錯時的提示内容 
        public final static int kr_ed_text_hint = 0x7f030511;//填寫輔助碼頁面中EDITTEXT的提示信息 
        public final static int kr_ed_text_error = 0x7f030510;//填寫輔助碼頁面中，密碼不正確提示信息
        public final static int kr_btn_cancel = 0x7f030506;//填寫輔助碼頁面中，cancel的按鈕 
        public final static int kr_btn_start = 0x7f030508;//填寫輔助碼頁面中,start的按鈕 
        public final static int kr_btn_check_msg_result = 0x7f030507;//hint信息彈框中的button "檢查反饋郵件" 
        public final static int kr_mail = 0x7f03051d;//建議反饋郵箱
        public final static int kr_network_title = 0x7f030520;//顯示網絡類型被禁用時的彈框標題
        public final static int kr_network_ok = 0x7f03051f;// 本文在網絡類型被禁用時彈框中对钩按鈕
        public final static int kr_no_network_msg = 0x7f030521;//没有網絡信息
        public final static int kr_network_failed = 0x7f03051e;//检测到網絡禁用
        public final static int kr_update_success = 0x7f030533;// 在mainactivity中下載成功後顯示並退出
        public final static int kr_update_failed = 0x7f030532; //在在mainactivity中下載失敗後顯示並退出 
        public final static int kr_update_desc = 0x7f030530;// 在download activity中終止時顯示的文本
        public final static int kr_desc_1 = 0x7f03050e;//請輸入密碼提示信息
        public final static int kr_check_index = 0x7f030509;//檢測中信息： 檢測進度
        public final static int kr_check_result_title = 0x7f03050a;//檢測後正常時的標題
        public final static int kr_check_result_title1 = 0x7f03050b;//檢測後存在風險時的標題
        public final static int kr_look_result_title = 0x7f03051c;//看門狗日志上傳後的提示信息標題
        public final static int kr_update_error = 0x7f030531;//MainActivity 升級重试错误後终止
        
        public final static int kr_txt_result_e = 0x7f03052e;//異常
        public final static int kr_txt_result_b = 0x7f03052d;//警告
        public final static int kr_txt_result_p = 0x7f03052f;//正常
        
        //权限检测  ko_permission          
        public final static int ko_permission_tip_msg = 0x7f0304fe; //权限检测时提示信息文字
        public final static int ko_permission_tip_ok = 0x7f0304ff; //权限检测时提示信息确定按钮文字
        public final static int ko_permission_wait_msg = 0x7f030500;//权限检测时等待信息文字
        public final static int ko_permission_wait_open = 0x7f030502;//权限检测时等待信息确定按钮文字
        public final static int ko_permission_wait_no = 0x7f030501;//权限检测时等待信息取消按钮文字
        public final static int ko_permission_guide_msg_phone = 0x7f0304fc; // 获取权限提示文字
        public final static int ko_permission_guide_msg_sdcard = 0x7f0304fd;// 获取权限提示文字
        public final static int ko_permission_guide_exitGame = 0x7f0304fb; // 获取权限提示文字退出游戏按钮
        public final static int ko_permission_guide_agree = 0x7f0304fa;// 获取权限提示文字同意按钮
        
        //vietnam
        public final static int vn_yc_update_title = 0x7f030689;//提示框 - 標題 
        public final static int vn_yc_update_desc = 0x7f030683;//提示框 - 正常情況下的提示内容 
        public final static int vn_yc_update_working = 0x7f03068a;//升級任務執行中 
        public final static int vn_yc_update_autoupdate_failed = 0x7f03067f; //檢查自動更新失敗 
        public final static int vn_yc_update_opentype = 0x7f030688;//打開文件最初，提示用戶 
        public final static int vn_yc_update_button1 = 0x7f030680;//提示框 - 按鈕內容 - 確定
        public final static int vn_yc_update_button2 = 0x7f030681;//提示框 - 按鈕內容 - 取消
        public final static int vn_yc_update_error_button1 = 0x7f030685;//提示框 - 出錯時的重試按鈕 
        public final static int vn_yc_update_error_button2 = 0x7f030686;//提示框 - 出錯時的不安裝按鈕 
        public final static int vn_yc_update_connected_timeout = 0x7f030682;//連接超時
        public final static int  vn_yc_update_download_url_error = 0x7f030684;//下載的URL錯誤 
        public final static int vn_yc_update_error_desc = 0x7f030687;//提示框 - 出錯時的提示内容 
        
        //权限检测  vi_permission          
        public final static int vi_permission_tip_msg = 0x7f030665; //权限检测时提示信息文字
        public final static int vi_permission_tip_ok = 0x7f030666; //权限检测时提示信息确定按钮文字
        public final static int vi_permission_wait_msg = 0x7f030667;//权限检测时等待信息文字
        public final static int vi_permission_wait_open = 0x7f030669;//权限检测时等待信息确定按钮文字
        public final static int vi_permission_wait_no = 0x7f030668;//权限检测时等待信息取消按钮文字
        public final static int vi_permission_guide_msg_phone = 0x7f030663; // 获取权限提示文字
        public final static int vi_permission_guide_msg_sdcard = 0x7f030664;// 获取权限提示文字
        public final static int vi_permission_guide_exitGame = 0x7f030662; // 获取权限提示文字退出游戏按钮
        public final static int vi_permission_guide_agree = 0x7f030661;// 获取权限提示文字同意按钮
        
        public final static int jp_game_28 = 0x7f0304d1; //28游戏类型
        
        
        //日語
        public final static int jp_yc_update_title = 0x7f0304f2;//提示框 - 標題 
        public final static int jp_yc_update_desc = 0x7f0304ec;//提示框 - 正常情況下的提示内容 
        public final static int jp_yc_update_working = 0x7f0304f3;//升級任務執行中 
        public final static int jp_yc_update_autoupdate_failed = 0x7f0304e8; //檢查自動更新失敗 
        public final static int jp_yc_update_opentype = 0x7f0304f1;//打開文件最初，提示用戶 
        public final static int jp_yc_update_button1 = 0x7f0304e9;//提示框 - 按鈕內容 - 確定
        public final static int jp_yc_update_button2 = 0x7f0304ea;//提示框 - 按鈕內容 - 取消
        public final static int jp_yc_update_error_button1 = 0x7f0304ee;//提示框 - 出錯時的重試按鈕 
        public final static int jp_yc_update_error_button2 = 0x7f0304ef;//提示框 - 出錯時的不安裝按鈕 
        public final static int jp_yc_update_connected_timeout = 0x7f0304eb;//連接超時
        public final static int  jp_yc_update_download_url_error = 0x7f0304ed;//下載的URL錯誤 
        public final static int jp_yc_update_error_desc = 0x7f0304f0;//提示框 - 出錯時的提示内容 
        public final static int jp_ed_text_hint = 0x7f0304d0;//填寫輔助碼頁面中EDITTEXT的提示信息 
        public final static int jp_ed_text_error = 0x7f0304cf;//填寫輔助碼頁面中，密碼不正確提示信息
        public final static int jp_btn_cancel = 0x7f0304c8;//填寫輔助碼頁面中，cancel的按鈕 
        public final static int jp_btn_start = 0x7f0304ca;//填寫輔助碼頁面中,start的按鈕 
        public final static int jp_btn_check_msg_result = 0x7f0304c9;//hint信息彈框中的button "檢查反饋郵件" 
        public final static int jp_mail = 0x7f0304d3;//建議反饋郵箱
        public final static int jp_network_title = 0x7f0304d6;//顯示網絡類型被禁用時的彈框標題
        public final static int jp_network_ok = 0x7f0304d5;// 本文在網絡類型被禁用時彈框中对钩按鈕
        public final static int jp_no_network_msg = 0x7f0304d7;//没有網絡信息
        public final static int jp_network_failed = 0x7f0304d4;//检测到網絡禁用
        public final static int jp_update_success = 0x7f0304e7;// 在mainactivity中下載成功後顯示並退出
        public final static int jp_update_failed = 0x7f0304e6; //在在mainactivity中下載失敗後顯示並退出 
        public final static int jp_update_desc = 0x7f0304e4;// 在download activity中終止時顯示的文本
        public final static int jp_desc_1 = 0x7f0304ce;//請輸入密碼提示信息
        public final static int jp_check_index = 0x7f0304cb;//檢測中信息： 檢測進度
        public final static int jp_check_result_title = 0x7f0304cc;//檢測後正常時的標題
        public final static int jp_check_result_title1 = 0x7f0304cd;//檢測後存在風險時的標題
        public final static int jp_look_result_title = 0x7f0304d2;//看門狗日志上傳後的提示信息標題
        public final static int jp_update_error = 0x7f0304e5;//MainActivity 升級重试错误後终止
        
        public final static int jp_txt_result_e = 0x7f0304e2;//異常
        public final static int jp_txt_result_b = 0x7f0304e1;//警告
        public final static int jp_txt_result_p = 0x7f0304e3;//正常
        
        //权限检测  jp_permission          
        public final static int jp_permission_tip_msg = 0x7f0304dc; //权限检测时提示信息文字
        public final static int jp_permission_tip_ok = 0x7f0304dd; //权限检测时提示信息确定按钮文字
        public final static int jp_permission_wait_msg = 0x7f0304de;//权限检测时等待信息文字
        public final static int jp_permission_wait_open = 0x7f0304e0;//权限检测时等待信息确定按钮文字
        public final static int jp_permission_wait_no = 0x7f0304df;//权限检测时等待信息取消按钮文字
        public final static int jp_permission_guide_msg_phone = 0x7f0304da; // 获取权限提示文字
        public final static int jp_permission_guide_msg_sdcard = 0x7f0304db;// 获取权限提示文字
        public final static int jp_permission_guide_exitGame = 0x7f0304d9; // 获取权限提示文字退出游戏按钮
        public final static int jp_permission_guide_agree = 0x7f0304d8;// 获取权限提示文字同意按钮
        
        //权限检测  ja_permission          
        public final static int ja_permission_tip_msg = 0x7f0304c3; //权限检测时提示信息文字
        public final static int ja_permission_tip_ok = 0x7f0304c4; //权限检测时提示信息确定按钮文字
        public final static int ja_permission_wait_msg = 0x7f0304c5;//权限检测时等待信息文字
        public final static int ja_permission_wait_open = 0x7f0304c7;//权限检测时等待信息确定按钮文字
        public final static int ja_permission_wait_no = 0x7f0304c6;//权限检测时等待信息取消按钮文字
        public final static int ja_permission_guide_msg_phone = 0x7f0304c1; // 获取权限提示文字
        public final static int ja_permission_guide_msg_sdcard = 0x7f0304c2;// 获取权限提示文字
        public final static int ja_permission_guide_exitGame = 0x7f0304c0; // 获取权限提示文字退出游戏按钮
        public final static int ja_permission_guide_agree = 0x7f0304bf;// 获取权限提示文字同意按钮
        
        
        //英语
        public final static int en_yc_update_title = 0x7f030311;//提示框 - 標題 
        public final static int en_yc_update_desc = 0x7f03030b;//提示框 - 正常情況下的提示内容 
        public final static int en_yc_update_working = 0x7f030312;//升級任務執行中 
        public final static int en_yc_update_autoupdate_failed = 0x7f030307; //檢查自動更新失敗 
        public final static int en_yc_update_opentype = 0x7f030310;//打開文件最初，提示用戶 
        public final static int en_yc_update_button1 = 0x7f030308;//提示框 - 按鈕內容 - 確定
        public final static int en_yc_update_button2 = 0x7f030309;//提示框 - 按鈕內容 - 取消
        public final static int en_yc_update_error_button1 = 0x7f03030d;//提示框 - 出錯時的重試按鈕 
        public final static int en_yc_update_error_button2 = 0x7f03030e;//提示框 - 出錯時的不安裝按鈕 
        public final static int en_yc_update_connected_timeout = 0x7f03030a;//連接超時
        public final static int  en_yc_update_download_url_error = 0x7f03030c;//下載的URL錯誤 
        public final static int en_yc_update_error_desc = 0x7f03030f;//提示框 - 出錯時的提示内容 
        public final static int en_ed_text_hint = 0x7f0302e3;//填寫輔助碼頁面中EDITTEXT的提示信息 
        public final static int en_ed_text_error = 0x7f0302e2;//填寫輔助碼頁面中，密碼不正確提示信息
        public final static int en_btn_cancel = 0x7f0302d8;//填寫輔助碼頁面中，cancel的按鈕 
        public final static int en_btn_start = 0x7f0302da;//填寫輔助碼頁面中,start的按鈕 
        public final static int en_btn_check_msg_result = 0x7f0302d9;//hint信息彈框中的button "檢查反饋郵件" 
        public final static int en_mail = 0x7f0302eb;//建議反饋郵箱
        public final static int en_network_title = 0x7f0302ee;//顯示網絡類型被禁用時的彈框標題
        public final static int en_network_ok = 0x7f0302ed;// 本文在網絡類型被禁用時彈框中对钩按鈕
        public final static int en_no_network_msg = 0x7f0302ef;//没有網絡信息
        public final static int en_network_failed = 0x7f0302ec;//检测到網絡禁用
        public final static int en_update_success = 0x7f030306;// 在mainactivity中下載成功後顯示並退出
        public final static int en_update_failed = 0x7f030305; //在在mainactivity中下載失敗後顯示並退出 
        public final static int en_update_desc = 0x7f030303;// 在download activity中終止時顯示的文本
        public final static int en_desc_1 = 0x7f0302e0;//請輸入密碼提示信息
        public final static int en_check_index = 0x7f0302db;//檢測中信息： 檢測進度
        public final static int en_check_result_title = 0x7f0302dc;//檢測後正常時的標題
        public final static int en_check_result_title1 = 0x7f0302dd;//檢測後存在風險時的標題
        public final static int en_look_result_title = 0x7f0302ea;//看門狗日志上傳後的提示信息標題
        public final static int en_update_error = 0x7f030304;//MainActivity 升級重试错误後终止
        
        public final static int en_txt_result_e = 0x7f030301;//異常
        public final static int en_txt_result_b = 0x7f030300;//警告
        public final static int en_txt_result_p = 0x7f030302;//正常
        
        //权限检测  en_permission          
        public final static int en_permission_tip_msg = 0x7f0302fb; //权限检测时提示信息文字
        public final static int en_permission_tip_ok = 0x7f0302fc; //权限检测时提示信息确定按钮文字
        public final static int en_permission_wait_msg = 0x7f0302fd;//权限检测时等待信息文字
        public final static int en_permission_wait_open = 0x7f0302ff;//权限检测时等待信息确定按钮文字
        public final static int en_permission_wait_no = 0x7f0302fe;//权限检测时等待信息取消按钮文字
        public final static int en_permission_guide_msg_phone = 0x7f0302f9; // 获取权限提示文字
        public final static int en_permission_guide_msg_sdcard = 0x7f0302fa;// 获取权限提示文字
        public final static int en_permission_guide_exitGame = 0x7f0302f8; // 获取权限提示文字退出游戏按钮
        public final static int en_permission_guide_agree = 0x7f0302f7;// 获取权限提示文字同意按钮
        
        
        //us
        public final static int us_yc_update_title = 0x7f03065c;//提示框 - 標題 
        public final static int us_yc_update_desc = 0x7f030656;//提示框 - 正常情況下的提示内容 
        public final static int us_yc_update_working = 0x7f03065d;//升級任務執行中 
        public final static int us_yc_update_autoupdate_failed = 0x7f030652; //檢查自動更新失敗 
        public final static int us_yc_update_opentype = 0x7f03065b;//打開文件最初，提示用戶 
        public final static int us_yc_update_button1 = 0x7f030653;//提示框 - 按鈕內容 - 確定
        public final static int us_yc_update_button2 = 0x7f030654;//提示框 - 按鈕內容 - 取消
        public final static int us_yc_update_error_button1 = 0x7f030658;//提示框 - 出錯時的重試按鈕 
        public final static int us_yc_update_error_button2 = 0x7f030659;//提示框 - 出錯時的不安裝按鈕 
        public final static int us_yc_update_connected_timeout = 0x7f030655;//連接超時
        public final static int  us_yc_update_download_url_error = 0x7f030657;//下載的URL錯誤 
        public final static int us_yc_update_error_desc = 0x7f03065a;//提示框 - 出錯時的提示内容 
        public final static int us_ed_text_hint = 0x7f03062a;//填寫輔助碼頁面中EDITTEXT的提示信息 
        public final static int us_ed_text_error = 0x7f030629;//填寫輔助碼頁面中，密碼不正確提示信息
        public final static int us_btn_cancel = 0x7f03061f;//填寫輔助碼頁面中，cancel的按鈕 
        public final static int us_btn_start = 0x7f030621;//填寫輔助碼頁面中,start的按鈕 
        public final static int us_btn_check_msg_result = 0x7f030620;//hint信息彈框中的button "檢查反饋郵件" 
        public final static int us_mail = 0x7f030636;//建議反饋郵箱
        public final static int us_network_title = 0x7f030639;//顯示網絡類型被禁用時的彈框標題
        public final static int us_network_ok = 0x7f030638;// 本文在網絡類型被禁用時彈框中对钩按鈕
        public final static int us_no_network_msg = 0x7f03063a;//没有網絡信息
        public final static int us_network_failed = 0x7f030637;//检测到網絡禁用
        public final static int us_update_success = 0x7f030651;// 在mainactivity中下載成功後顯示並退出
        public final static int us_update_failed = 0x7f030650; //在在mainactivity中下載失敗後顯示並退出 
        public final static int us_update_desc = 0x7f03064e;// 在download activity中終止時顯示的文本
        public final static int us_desc_1 = 0x7f030627;//請輸入密碼提示信息
        public final static int us_check_index = 0x7f030622;//檢測中信息： 檢測進度
        public final static int us_check_result_title = 0x7f030623;//檢測後正常時的標題
        public final static int us_check_result_title1 = 0x7f030624;//檢測後存在風險時的標題
        public final static int us_look_result_title = 0x7f030635;//看門狗日志上傳後的提示信息標題
        public final static int us_update_error = 0x7f03064f;//MainActivity 升級重试错误後终止
        
        public final static int us_txt_result_e = 0x7f03064c;//異常
        public final static int us_txt_result_b = 0x7f03064b;//警告
        public final static int us_txt_result_p = 0x7f03064d;//正常
        
        //权限检测  us_permission          
        public final static int us_permission_tip_msg = 0x7f030646; //权限检测时提示信息文字
        public final static int us_permission_tip_ok = 0x7f030647; //权限检测时提示信息确定按钮文字
        public final static int us_permission_wait_msg = 0x7f030648;//权限检测时等待信息文字
        public final static int us_permission_wait_open = 0x7f03064a;//权限检测时等待信息确定按钮文字
        public final static int us_permission_wait_no = 0x7f030649;//权限检测时等待信息取消按钮文字
        public final static int us_permission_guide_msg_phone = 0x7f030644; // 获取权限提示文字
        public final static int us_permission_guide_msg_sdcard = 0x7f030645;// 获取权限提示文字
        public final static int us_permission_guide_exitGame = 0x7f030643; // 获取权限提示文字退出游戏按钮
        public final static int us_permission_guide_agree = 0x7f030642;// 获取权限提示文字同意按钮
        
        
        //泰文
        public final static int th_yc_update_title = 0x7f0305d8;//提示框 - 標題 
        public final static int th_yc_update_desc = 0x7f0305d2;//提示框 - 正常情況下的提示内容 
        public final static int th_yc_update_working = 0x7f0305d9;//升級任務執行中 
        public final static int th_yc_update_autoupdate_failed = 0x7f0305ce; //檢查自動更新失敗 
        public final static int th_yc_update_opentype = 0x7f0305d7;//打開文件最初，提示用戶 
        public final static int th_yc_update_button1 = 0x7f0305cf;//提示框 - 按鈕內容 - 確定
        public final static int th_yc_update_button2 = 0x7f0305d0;//提示框 - 按鈕內容 - 取消
        public final static int th_yc_update_error_button1 = 0x7f0305d4;//提示框 - 出錯時的重試按鈕 
        public final static int th_yc_update_error_button2 = 0x7f0305d5;//提示框 - 出錯時的不安裝按鈕 
        public final static int th_yc_update_connected_timeout = 0x7f0305d1;//連接超時
        public final static int  th_yc_update_download_url_error = 0x7f0305d3;//下載的URL錯誤 
        public final static int th_yc_update_error_desc = 0x7f0305d6;//提示框 - 出錯時的提示内容 
        
        //权限检测  th_permission          
        public final static int th_permission_tip_msg = 0x7f0305c9; //权限检测时提示信息文字
        public final static int th_permission_tip_ok = 0x7f0305ca; //权限检测时提示信息确定按钮文字
        public final static int th_permission_wait_msg = 0x7f0305cb;//权限检测时等待信息文字
        public final static int th_permission_wait_open = 0x7f0305cd;//权限检测时等待信息确定按钮文字
        public final static int th_permission_wait_no = 0x7f0305cc;//权限检测时等待信息取消按钮文字
        public final static int th_permission_guide_msg_phone = 0x7f0305c7; // 获取权限提示文字
        public final static int th_permission_guide_msg_sdcard = 0x7f0305c8;// 获取权限提示文字
        public final static int th_permission_guide_exitGame = 0x7f0305c6; // 获取权限提示文字退出游戏按钮
        public final static int th_permission_guide_agree = 0x7f0305c5;// 获取权限提示文字同意按钮
		
	}
	public static final class array {
		
		private array(){}
		
        public final static int cn_device_desc =  0x7f06000f;//在填写反馈信息页面进行spinner选择的选项
	    
	    public final static int tw_device_desc = 0x7f060022;
	    public final static int us_device_desc = 0x7f060023;
	    public final static int kr_device_desc = 0x7f060021;
	    public final static int jp_device_desc = 0x7f060020;
	    public final static int en_device_desc = 0x7f060010;
	    
	}
}
