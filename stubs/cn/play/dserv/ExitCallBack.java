// Stand-in for the carrier's game hall: what its exit dialog answers.
package cn.play.dserv;

public interface ExitCallBack {

	void exit();

	void cancel();
}
