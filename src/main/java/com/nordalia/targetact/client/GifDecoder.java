package com.nordalia.targetact.client;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes a GIF87a/GIF89a image held in memory into its frames, for the animated rich push
 * notifications.
 * <p>
 * {@link #read(byte[])} parses the whole file up front: header, logical screen descriptor,
 * global and local colour tables, graphic control extensions (delay, transparency, disposal),
 * image descriptors and the LZW-compressed, possibly interlaced, pixel data. Other extensions
 * are skipped. {@link #advance()} moves to the next frame, wrapping after the last one, and
 * {@link #getNextFrame()} returns that frame composited on the logical screen as a new ARGB
 * bitmap, so earlier bitmaps stay valid while later frames are drawn.
 * </p>
 * Truncated or damaged data keeps the frames read so far; pixels missing from a frame come out
 * as colour index 0.
 */
public class GifDecoder {

	private static final int STATUS_OK = 0;
	private static final int STATUS_FORMAT_ERROR = 1;
	private static final int STATUS_OPEN_ERROR = 2;

	/** LZW codes have at most 12 bits. */
	private static final int MAX_CODES = 4096;

	/** Delays under 20 ms are shown as 100 ms, as browsers do, so a 0 delay cannot spin. */
	private static final int MIN_DELAY_MS = 20;
	private static final int DEFAULT_DELAY_MS = 100;

	private static final int DISPOSE_BACKGROUND = 2;
	private static final int DISPOSE_PREVIOUS = 3;

	/** One image of the file with the graphic control values that preceded it. */
	private static class Frame {
		int x, y, w, h;
		boolean interlace;
		boolean transparency;
		int transIndex;
		int dispose;
		int delay;
		int[] colorTable;
		byte[] pixels;
	}

	private byte[] data;
	private int pos;
	private int status;

	private int width;
	private int height;
	private int[] globalColorTable;

	private final List<Frame> frames = new ArrayList<>();
	private int framePointer = -1;

	/** Logical screen as composited up to frame renderedIndex. */
	private int[] canvas;
	/** Screen before the last DISPOSE_PREVIOUS frame was drawn. */
	private int[] savedCanvas;
	private int renderedIndex = -1;

	// Graphic control values waiting for the next image descriptor.
	private boolean gceTransparency;
	private int gceTransIndex;
	private int gceDispose;
	private int gceDelay;

	/**
	 * Parses a complete GIF file. Any previous content of this decoder is discarded.
	 *
	 * @param bytes the file contents; null gives no frames
	 * @return 0 when the file was read fully, 1 for a format error (frames read before it are
	 * kept), 2 when bytes is null
	 */
	public int read(byte[] bytes) {
		frames.clear();
		framePointer = -1;
		renderedIndex = -1;
		canvas = null;
		savedCanvas = null;
		globalColorTable = null;
		width = 0;
		height = 0;
		resetGce();
		status = STATUS_OK;
		if (bytes == null) {
			status = STATUS_OPEN_ERROR;
			return status;
		}
		data = bytes;
		pos = 0;

		readHeader();
		if (status == STATUS_OK) {
			readContents();
		}
		data = null;

		// Some files leave the logical screen size at 0; use the extent of the frames then.
		if (width <= 0 || height <= 0) {
			for (Frame f : frames) {
				width = Math.max(width, f.x + f.w);
				height = Math.max(height, f.y + f.h);
			}
		}
		if (width <= 0 || height <= 0) {
			frames.clear();
		}
		return status;
	}

	public int getFrameCount() {
		return frames.size();
	}

	/**
	 * @param n frame index
	 * @return how long frame n stays on screen, in milliseconds; 0 for an index out of range
	 */
	public int getDelay(int n) {
		if (n < 0 || n >= frames.size()) {
			return 0;
		}
		return frames.get(n).delay;
	}

	/**
	 * Moves to the next frame; after the last frame it goes back to the first. Before the first
	 * call no frame is current.
	 */
	public void advance() {
		if (frames.size() > 0) {
			framePointer = (framePointer + 1) % frames.size();
		}
	}

	/**
	 * @return the current frame composited over the frames before it, as a new ARGB_8888 bitmap
	 * of the logical screen size, or null when there is no frame or advance was never called
	 */
	public Bitmap getNextFrame() {
		if (frames.isEmpty() || framePointer < 0) {
			return null;
		}
		render(framePointer);
		return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
	}

	// ---------------------------------------------------------------------------------------
	// Compositing

	/**
	 * Brings the canvas to frame n. Staying on the same frame draws nothing, going forward only
	 * draws the frames in between, and going back (e.g. wrapping to frame 0) starts again from an
	 * empty, transparent screen.
	 */
	private void render(int n) {
		if (canvas != null && n == renderedIndex) {
			return;
		}
		if (canvas == null || renderedIndex < 0 || n <= renderedIndex) {
			canvas = new int[width * height];
			savedCanvas = null;
			renderedIndex = -1;
		}
		for (int i = renderedIndex + 1; i <= n; i++) {
			if (i > 0) {
				dispose(frames.get(i - 1));
			}
			Frame f = frames.get(i);
			if (f.dispose == DISPOSE_PREVIOUS) {
				savedCanvas = canvas.clone();
			}
			draw(f);
			renderedIndex = i;
		}
	}

	/** Applies the disposal method of a frame once it has been shown. */
	private void dispose(Frame f) {
		if (f.dispose == DISPOSE_BACKGROUND) {
			// Cleared to transparent rather than the background colour, as browsers do, so the
			// notification's own background shows through.
			for (int row = Math.max(0, f.y); row < Math.min(height, f.y + f.h); row++) {
				int start = row * width + Math.max(0, f.x);
				int end = row * width + Math.min(width, f.x + f.w);
				if (start < end) {
					Arrays.fill(canvas, start, end, 0);
				}
			}
		} else if (f.dispose == DISPOSE_PREVIOUS && savedCanvas != null) {
			System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
		}
	}

	/** Draws a frame's pixels on the canvas, skipping transparent ones and clipping to it. */
	private void draw(Frame f) {
		int[] colors = f.colorTable != null ? f.colorTable : globalColorTable;
		if (colors == null) {
			return;
		}
		// Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, then every 2nd from 1.
		int pass = 1;
		int inc = 8;
		int line = 0;
		for (int i = 0; i < f.h; i++) {
			int row = i;
			if (f.interlace) {
				while (line >= f.h && pass < 4) {
					pass++;
					switch (pass) {
						case 2:
							line = 4;
							break;
						case 3:
							line = 2;
							inc = 4;
							break;
						default:
							line = 1;
							inc = 2;
							break;
					}
				}
				row = line;
				line += inc;
			}
			int y = f.y + row;
			if (y < 0 || y >= height) {
				continue;
			}
			int src = i * f.w;
			int dst = y * width;
			for (int col = 0; col < f.w; col++) {
				int x = f.x + col;
				if (x < 0 || x >= width) {
					continue;
				}
				int index = f.pixels[src + col] & 0xff;
				if ((f.transparency && index == f.transIndex) || index >= colors.length) {
					continue;
				}
				canvas[dst + x] = colors[index];
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// Parsing

	private void readHeader() {
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		pos = 6; // "GIF" plus version "87a" or "89a"
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // background colour index: disposal clears to transparent instead
		readByte(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			globalColorTable = readColorTable(2 << (packed & 7));
		}
	}

	private void readContents() {
		while (status == STATUS_OK) {
			if (pos >= data.length) {
				// Missing trailer: keep what was read.
				status = STATUS_FORMAT_ERROR;
				return;
			}
			int code = readByte();
			switch (code) {
				case 0x2C: // image descriptor
					readImage();
					break;
				case 0x21: // extension
					int label = readByte();
					if (label == 0xF9) {
						readGraphicControl();
					} else {
						skipBlocks();
					}
					break;
				case 0x3B: // trailer
					return;
				case 0x00: // stray padding
					break;
				default:
					status = STATUS_FORMAT_ERROR;
					return;
			}
		}
	}

	private void readGraphicControl() {
		int size = readByte();
		int start = pos;
		int packed = readByte();
		gceDispose = (packed & 0x1C) >> 2;
		gceTransparency = (packed & 1) != 0;
		gceDelay = readShort() * 10;
		gceTransIndex = readByte();
		pos = start + size;
		skipBlocks();
	}

	private void resetGce() {
		gceTransparency = false;
		gceTransIndex = 0;
		gceDispose = 0;
		gceDelay = 0;
	}

	private void readImage() {
		Frame f = new Frame();
		f.x = readShort();
		f.y = readShort();
		f.w = readShort();
		f.h = readShort();
		int packed = readByte();
		f.interlace = (packed & 0x40) != 0;
		if ((packed & 0x80) != 0) {
			f.colorTable = readColorTable(2 << (packed & 7));
		}
		f.transparency = gceTransparency;
		f.transIndex = gceTransIndex;
		f.dispose = gceDispose;
		f.delay = gceDelay < MIN_DELAY_MS ? DEFAULT_DELAY_MS : gceDelay;
		// A graphic control extension applies to the one image that follows it.
		resetGce();
		if (pos >= data.length) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		f.pixels = decodeLzw(f.w * f.h);
		frames.add(f);
	}

	/** Reads ncolors RGB triples as opaque ARGB colours; missing bytes read as 0. */
	private int[] readColorTable(int ncolors) {
		int[] table = new int[ncolors];
		for (int i = 0; i < ncolors; i++) {
			int r = Math.max(0, readByte());
			int g = Math.max(0, readByte());
			int b = Math.max(0, readByte());
			table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
		}
		if (pos > data.length) {
			status = STATUS_FORMAT_ERROR;
		}
		return table;
	}

	/**
	 * Decodes the LZW image data that follows an image descriptor (minimum code size, then data
	 * sub-blocks up to a zero-length block) into npix colour indexes, and leaves the position
	 * after the terminating block.
	 */
	private byte[] decodeLzw(int npix) {
		byte[] out = new byte[npix];
		int minCodeSize = readByte();
		if (minCodeSize < 1 || minCodeSize > 11) {
			skipBlocks();
			return out;
		}
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		int available = clear + 2;
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int oldCode = -1;
		int first = 0;

		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int code = 0; code < clear; code++) {
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int op = 0;
		boolean done = false;
		while (true) {
			int blockSize = readByte();
			if (blockSize <= 0) {
				break; // terminator, or end of data
			}
			int blockEnd = Math.min(pos + blockSize, data.length);
			while (pos < blockEnd) {
				int b = data[pos++] & 0xff;
				if (done) {
					continue; // rest of the data after the end code or a bad code is skipped
				}
				datum |= b << bits;
				bits += 8;
				while (bits >= codeSize && !done) {
					int code = datum & codeMask;
					datum >>>= codeSize;
					bits -= codeSize;

					if (code == clear) {
						codeSize = minCodeSize + 1;
						codeMask = (1 << codeSize) - 1;
						available = clear + 2;
						oldCode = -1;
						continue;
					}
					if (code == end || code > available || (oldCode == -1 && code >= clear)) {
						done = true;
						break;
					}
					if (oldCode == -1) {
						if (op < npix) {
							out[op++] = suffix[code];
						}
						oldCode = code;
						first = code;
						continue;
					}

					int inCode = code;
					int top = 0;
					if (code == available) {
						// The code being defined: the previous string plus its own first byte.
						stack[top++] = (byte) first;
						code = oldCode;
					}
					while (code >= clear) {
						stack[top++] = suffix[code];
						code = prefix[code];
					}
					first = suffix[code] & 0xff;
					stack[top++] = (byte) first;

					if (available < MAX_CODES) {
						prefix[available] = (short) oldCode;
						suffix[available] = (byte) first;
						available++;
						if ((available & codeMask) == 0 && available < MAX_CODES) {
							codeSize++;
							codeMask += available;
						}
					}
					oldCode = inCode;

					while (top > 0 && op < npix) {
						out[op++] = stack[--top];
					}
					if (op >= npix) {
						done = true;
					}
				}
			}
			if (pos >= data.length) {
				break;
			}
		}
		return out;
	}

	/** Skips data sub-blocks up to and including the zero-length terminator. */
	private void skipBlocks() {
		int size;
		while ((size = readByte()) > 0) {
			pos += size;
		}
	}

	/** Next byte as 0..255, or -1 past the end (the position still moves on). */
	private int readByte() {
		if (pos >= data.length) {
			pos++;
			return -1;
		}
		return data[pos++] & 0xff;
	}

	/** Little-endian unsigned 16-bit value. */
	private int readShort() {
		int lo = readByte();
		int hi = readByte();
		if (lo < 0 || hi < 0) {
			return 0;
		}
		return lo | (hi << 8);
	}
}
