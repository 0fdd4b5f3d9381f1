/*
 * Lays out receipt text in fixed-width columns for printing. Width is measured by displayWidth,
 * where a char from 0x1000 to 0xFFFF counts as two columns and any other char as one. alignColumns
 * pads or cuts each cell to its column width, and formatColumns pads to start positions without
 * cutting. printColumns wraps long cells over several rows by slicing them with charIndexForWidth,
 * then sends each row through alignColumns into a ReceiptTemplateBuilder. The other helpers cover
 * paper-width presets, main-thread posting and charset encoding.
 */
package com.ixsalia.print.util;

import android.os.Handler;
import android.os.Looper;

import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;

import java.io.UnsupportedEncodingException;

public class Worker {
	/**
	 * 计算字符串在指定宽度的位置 </br> 宽度占一个字节的记为 1 </br>
	 * 宽度占一个字节以上的记为 2, 如汉字
	 */
	private static double charIndexForWidth(String str, int width) {
		// Returns the char count when the running width hits width exactly, and i + 0.5 when char
		// i overshoots it. It returns the full length if the string is narrower, and 0 for null,
		// empty or width 0. For example, "a汉b" at width 2 goes a to 1, then 汉 to 3, which is over
		// 2, so 1.5.
		double index = 0;
		if (str != null) {
			if (width != 0) {
				int count = 0;
				for (int i = 0; i < str.length(); i++) {
					if (Integer.toHexString(str.charAt(i)).length() == 4) {
						count = count + 2;
					} else {
						count = count + 1;
					}
					if (count == width) {
						index = i + 1;
						break;
					} else if (count > width) {
						index = i + 0.5;
						break;
					} else {
						index = str.length();
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * 返回指定纸宽80/58每一行的字符数
	 */
	public static int charsPerLine(int paperWidth) {
		// Only 80 maps to 44; any other width, including 58, gives 32.
		return paperWidth == 80 ? 44 : 32;
	}
	
	/**
	 * 返回字符串占的列宽。</br> 如果是中英混合的字符串可以用这个方法算出确切的列宽
	 */
	public static int displayWidth(String str) {
		int count = 0;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				if (Integer.toHexString(str.charAt(i)).length() == 4) {
					count = count + 2;
				} else {
					count = count + 1;
				}
			}
		}
		return count;
	}
	/**
	 * 按每列的起始位置排列文本，右对齐时文本在该位置结束
	 * 重要: 由于对中文字符的截取较麻烦，所以本功能没有截取字符串
	 * @param widths 每列的位置
	 * @param align 对齐方式，2 为右对齐
	 */
	public static String formatColumns (int[] widths, int[] align, String[] texts) {
		if (widths == null || texts == null || align == null) throw new IllegalArgumentException("null parameters");
		int N = widths.length;
		if (align.length != N || texts.length != N) throw new IllegalArgumentException("array length doesn't match");
		StringBuilder strbuf = new StringBuilder();
		int sumWidth = strbuf.length();

		for (int i = 0; i < N; i++) {
			final int width = widths[i];
			final int A     = align[i];
			final String s  = texts[i];

			// When earlier columns already reach this start position, the text is appended with no
			// gap.
			if (widths[i] <= sumWidth) {
				strbuf.append(texts[i]);
			} else {
				int SW = Worker.displayWidth(texts[i]);
				// Widths {0,10} and texts {"ab","cd"} put 8 spaces before "cd". Right alignment
				// (2) gives 6 spaces, so "cd" ends at column 10.
				int w = widths[i] - sumWidth;
				if (A == 2) {
					w = w - SW;
				}

				// Keeps at least one space between columns even when earlier text overflows.
				if (w < 1) {
					w = 1;
				}
				strbuf.append(String.format("%" + w + "s%s", "", texts[i]));
			}
			sumWidth = Worker.displayWidth(strbuf.toString());
		}
		return strbuf.toString();
	}
	
	/**
	 * 格式化列宽
	 * 仅仅将字符串按列宽空格分割
	 */
	public static String formatColumns (int[] widths, String[] texts) {
		if (widths == null || texts == null) throw new IllegalArgumentException("null parameters");
		int N = widths.length;
		int[] align = new int[N];
		for (int i = 0; i < N; i++) {
			align[i] = 0;
		}
		return formatColumns(widths, align, texts);
	}
	
	/**
	 * 把 text 按 columns 的长度分割开，逐行输出
	 * @param builder 必须
	 * @param columns columns 这几列要先定义好。必须
	 * @param text text与columns的长度一样
	 * @param printType 打印类型
	 */
	public static void printColumns (ReceiptTemplateBuilder builder, int[] columns, int[] aligns, String[] text, int printType) {
		if (builder == null || text == null) return;
		int N = text.length;
		int[] widthsArray = new int[N];
		int[] innerWidthsArray = new int[N];
		int[] need = new int[N];
		int[] printed = new int[N];

		int max = 0;
		for (int i = 0; i < N; i++) {
			printed[i] = 0;
			// A null aligns means left alignment everywhere; otherwise it must be at least as long
			// as text.
			final int A = (aligns == null) ? 0 : aligns[i];
			int len = Worker.displayWidth(text[i]);

			// For print types 2 and 3, widths are halved. The last column rounds down and the
			// others round to nearest, so 7 becomes 4, or 3 for the last column.
			if (printType == 3 || printType == 2) {
				double w = columns[i] / 2.0;
				if(i == N - 1){
					widthsArray[i] = (int) Math.floor(w);
				}else{
					widthsArray[i] = (int) Math.round(w);
				}
			} else {
				widthsArray[i] = columns[i];
			}

			// 计算每列内容应该布局的时候说占的带下
			innerWidthsArray[i] = widthsArray[i] - 1;
			if (innerWidthsArray[i] == 0) {
				need[i] = 1; // 一个字符能防止一行
			} else {
				// One column is kept as a gap, so a cell needs ceil(width / (column - 1)) rows,
				// and the largest need sets the row count.
				need[i] = (int) Math.ceil(len / ((double) innerWidthsArray[i])) ;
			}
			if(need[i] > max){
				max = need[i];
			}
		}

		for (int j = 0; j < max; j++) {
			String[] tag = new String[N];
			for (int i = 0; i < N; i++) {
				if (text[i] != null) {

					String s = text[i];
					int nWidth = innerWidthsArray[i];
					int nLen = s.length();

					// printed[i] counts chars already emitted. The width window [begin, end) is
					// mapped back to char indices, and casting the difference drops a half index
					// such as 1.5, so a wide char straddling the edge moves to the next row.
					int begin = (printed[i] == 0) ? 0 : Worker.displayWidth(s.substring(0, printed[i]));
					int end = nWidth + begin;
					double iB = Worker.charIndexForWidth(s, begin);
					double iE = Worker.charIndexForWidth(s, end);
					int nSub = (int)(iE - iB);
					int nPrev = printed[i];
					printed[i] += nSub;
					int nNow = printed[i];

					// 输出
					if (nPrev <= nLen && nNow > nLen) {
						tag[i] = text[i].substring(nPrev, nLen);
					} else if (nPrev > nLen && nNow > nLen) {
						tag[i] = "";
					} else {
						tag[i] = text[i].substring(nPrev, nNow);
					}
				}
			}
			if (aligns != null){
				builder.addText(Worker.alignColumns(widthsArray, aligns, tag), printType);
			}
			else {
				builder.addText(Worker.alignColumns(widthsArray, tag), printType);
			}
		}
	}

	/**
	 * Posts to the main looper's queue, so the runnable runs later even when called from the main
	 * thread.
	 */
	public static void runOnMainThread(Runnable runnable) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(runnable);
	}
	
	/**
	 * @param charsetName 字符集名称
	 */
	public static byte[] getBytes(String str, String charsetName) {
		// Returns null instead of throwing when the input is null or the charset name is
		// unsupported.
		byte[] bytes = null;
		if (str != null && charsetName != null) {
			try {
				bytes = str.getBytes(charsetName);
			} catch (UnsupportedEncodingException e) {}
		}
		return bytes;
	}
	
	/**
	 * 返回打印机纸张平均分多列时每一列的起始位置
	 */
	public static int[] columnOffsets(int paperWidth, int n) {
		// Start positions are even steps over 44 columns, or 32 when paperWidth is 58. With n=3 on
		// 58 this gives 0, 10, 20, and n of 0 throws ArithmeticException.
		int[] columnPositions = new int[n];
		int div = 0;
		//每列的宽度
		int step = 44 / n;
		if (paperWidth == 58) {
			div = 32 / n;
			step = div;
		}
		for (int i = 0; i < n; i++) {
			columnPositions[i] = step * i;
		}
		return columnPositions;
	}
	
	/**
	 * 按每列宽度对齐文本，超出列宽的文本会被截断
	 * @param widths 设置每列的宽度
	 * @param align 对齐方式，2 为右对齐，其余为左对齐
	 */
	public static String alignColumns (int[] widths, int[] align, String[] texts) {
		if (widths == null || texts == null || align == null) throw new IllegalArgumentException("null parameter, cant't be null");
		int N = widths.length;
		if (align.length != N || texts.length != N) throw new IllegalArgumentException("array length doesn't match");
		StringBuilder strbuf = new StringBuilder();
		int sumWidth = strbuf.length();
		
		for (int i = 0; i < N; i++) {
			final int width = widths[i];
			final int A     = align[i];
			String s  = texts[i];
			
			int textWidth = Worker.displayWidth(s);
			// Casting the index drops a half, so a wide char that would cross the edge is removed.
			// For example, "a汉" at width 2 becomes "a" plus one space of padding.
			if (textWidth > width) {
				s = s.substring(0, (int)charIndexForWidth(s, width));
			}
			int w = width - Worker.displayWidth(s);
			if (A == 2) {
				// A zero width is handled separately, since "%0s" is not a valid format width.
				if (w == 0) {
					strbuf.append(s);
				}else{
					strbuf.append(String.format("%" + w + "s%s", "", s));
				}
			} else {
				if (w == 0) {
					strbuf.append(s);
				}else{
					strbuf.append(String.format("%s%" + w + "s", s, ""));
				}
			}
			sumWidth = Worker.displayWidth(strbuf.toString());
		}
		return strbuf.toString();
	}
	
	/**
	 * 格式化列宽
	 * 仅仅将字符串按列宽对齐到左侧
	 */
	public static String alignColumns (int[] widths, String[] texts) {
		if (widths == null || texts == null) throw new IllegalArgumentException("null parameter, cant't be null");
		int N = widths.length;
		int[] align = new int[N];
		for (int i = 0; i < N; i++) {
			align[i] = 0;
		}
		return alignColumns(widths, align, texts);
	}
}
